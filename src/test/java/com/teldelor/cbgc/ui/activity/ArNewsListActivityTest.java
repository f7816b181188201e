/*
 * Opens the AR news list and waits until its adapter holds items, expecting the first to be news
 * 1016 of kind 23; the adapter field is reachable because the test shares its package.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;

import com.teldelor.cbgc.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ArNewsListActivityTest extends AppTest {

    @Test
    public void showsTheArNewsThatTheServerLists() {
        ArNewsListActivity list = Robolectric.buildActivity(ArNewsListActivity.class).setup().get();
        await(() -> list.adapter.getItemCount() > 0);
        assertEquals(1016L, list.adapter.getItems().get(0).getNews_id());
        assertEquals(23, list.adapter.getItems().get(0).getKind());
    }
}
