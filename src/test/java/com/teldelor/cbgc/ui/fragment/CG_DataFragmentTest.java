/*
 * Selects the fourth bottom tab and finds the CG_DataFragment nested in the home screen's
 * fragments. It checks the fragment's two rows, that loading more adds nothing and shows the
 * no_more toast, and that a row opens DataListActivity with its news. Finally it checks that the
 * head row stays pinned while 40 extra columns scroll under it.
 */
package com.teldelor.cbgc.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.DataListActivity;
import com.teldelor.cbgc.ui.adapter.DataFragmentAdapter;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CG_DataFragmentTest extends AppTest {
    @Test
    public void dataTabShowsLinksAndColumnsPagesOnAndOpensAColumn() {
        CG_ContainerActivity home = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        ((ViewGroup) home.findViewById(R.id.home_bottom_tab)).getChildAt(3).performClick();
        // The data fragment is a child of one of the activity's fragments, so both levels are
        // scanned. The last match wins, and if there is none, data stays null and the next line
        // throws a NullPointerException.
        CG_DataFragment data = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                data = child instanceof CG_DataFragment ? (CG_DataFragment) child : data;
            }
        }
        SuperRecyclerView list = data.mRecyclerView;
        RecyclerView rows = list.getRecyclerView();
        // Two laid-out children are expected: the head row at 0 and the column at 1.
        await(() -> rows.getChildCount() == 2);
        assertEquals("City budget in numbers", ((TextView) rows.getChildAt(1).findViewById(R.id.item_name)).getText());
        // the next page starts after last_subject_id: nothing more
        list.startLoadMore();
        // Waits for any toast, then asserts that it is no_more and that the adapter still has two
        // items, so an empty next page neither adds rows nor clears them.
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(home.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());

        rows.getChildAt(1).performClick();
        // DataListActivity is built from the intent the row click started; its list is then
        // awaited until the single item, news 1019, arrives.
        DataListActivity column = Robolectric.buildActivity(DataListActivity.class, started(home)).setup().get();
        SuperRecyclerView news = column.findViewById(R.id.superRecyclerView);
        await(() -> news.getAdapter().getItemCount() == 1);
        assertEquals(1019, ((NewsListItemEntity) news.getAdapter().getItems().get(0)).getNews_id());

        // more columns: the head row stays stuck at the top while they scroll under it
        NewsListItemEntity more = new NewsListItemEntity();
        // nCopies puts the same empty entity in all 40 slots, enough rows to scroll. It is copied
        // into an ArrayList because nCopies returns an immutable list.
        more.setSub_list(new ArrayList<>(Collections.nCopies(40, new NewsListItemEntity())));
        ((DataFragmentAdapter) list.getAdapter()).showSubList(more);
        View head = rows.getChildAt(0);
        // Three half-height scrolls move the list by one and a half head heights, which would take
        // the head off screen if it were not held at the top.
        for (int i = 0; i < 3; i++) {
            rows.scrollBy(0, head.getHeight() / 2);
        }
        // The head must still be a child of the list, and its top plus translationY must be
        // exactly 0.
        assertEquals(rows, head.getParent());
        assertEquals(0, head.getTop() + head.getTranslationY(), 0);
    }
}
