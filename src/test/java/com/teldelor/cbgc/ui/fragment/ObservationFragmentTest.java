/*
 * Drives the home screen's city tab end to end under Robolectric. The test sets the amap.city
 * system property, opens the third bottom tab and finds the ObservationFragment among the child
 * fragments. It then waits for the news list to change at each step: confirming the located-city
 * dialog, then picking two cities in CitySetActivity. first and last read the news ids at the two
 * ends of the adapter's data, so waits and asserts can tell one city's list from another.
 */
package com.teldelor.cbgc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.CitySetActivity;
import com.teldelor.cbgc.ui.widget2.CommonDialog;
import com.teldelor.cbgc.util.LocationPrefs;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ObservationFragmentTest extends AppTest {
    @Test
    public void cityTabListsTheStoredCityOffersTheLocatedOneAndSwitches() {
        // Set before the activity is built and cleared in the finally block, so a failing
        // assertion never leaves the property set for later tests in the same JVM.
        System.setProperty("amap.city", "重庆市");
        try {
            CG_ContainerActivity home = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
            ((ViewGroup) home.findViewById(R.id.home_bottom_tab)).getChildAt(2).performClick();
            ObservationFragment city = null;
            // The city fragment sits one level down, in a top-level fragment's child fragment
            // manager, so both levels are walked. The last match wins, and city stays null if
            // there is none.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    city = child instanceof ObservationFragment ? (ObservationFragment) child : city;
                }
            }
            // Lambdas need an effectively final variable and city is reassigned in the loop, so it
            // is copied into tab.
            ObservationFragment tab = city;
            // a first run, no city chosen yet (city id -1): the stored default city's news
            await(() -> last(tab) == 1015);
            assertEquals(1015, last(tab));
            // the AMap stand-in locates the user in another city: the app offers to change
            await(() -> ShadowDialog.getLatestDialog() instanceof CommonDialog);
            ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
            // Confirming must replace the list so that its first row is 1018; the title check then
            // pins that row's content.
            await(() -> first(tab) == 1018);
            assertEquals("Night market reopens by the river", tab.newsListAdapter.getData().get(0).getNews_title());
            // the toolbar's city switch: another city from getChangeCitys
            city.coverToolBarLayout.findViewById(R.id.img_item_right).performClick();
            // Robolectric records started activities instead of launching them, so CitySetActivity
            // is built by hand from started(home), the intent recorded on home.
            CitySetActivity set = Robolectric.buildActivity(CitySetActivity.class, started(home)).setup().get();
            RecyclerView others = set.findViewById(R.id.other_recycler);
            // All three rows must be bound before one is tapped; row 0 is the city saved as id 1.
            await(() -> others.getChildCount() == 3);
            others.getChildAt(0).findViewById(R.id.textView_channel).performClick();
            // Waiting for the screen to finish makes sure the pick was handled before the stored
            // city id is read.
            await(set::isFinishing);
            assertEquals(1, LocationPrefs.getCityId(home));
            // Waiting until the first row moves off 1018 keeps the assert from reading the
            // previous city's list.
            await(() -> first(tab) != 1018);
            assertEquals(1015, last(tab));
            // a city without news: "暂无文章" in place of the last city's stories
            city.coverToolBarLayout.findViewById(R.id.img_item_right).performClick();
            CitySetActivity again = Robolectric.buildActivity(CitySetActivity.class, started(home)).setup().get();
            RecyclerView cities = again.findViewById(R.id.other_recycler);
            await(() -> cities.getChildCount() == 3);
            cities.getChildAt(1).findViewById(R.id.textView_channel).performClick();
            // Row 1 selects city id 2. The condition joins the stored id and the hidden recycler,
            // so neither is asserted before both have settled.
            await(() -> LocationPrefs.getCityId(home) == 2 && !tab.superRecyclerView.getRecyclerView().isShown());
            assertFalse(tab.superRecyclerView.getRecyclerView().isShown());
        } finally {
            System.clearProperty("amap.city");
        }
    }

    /**
     * Returns 0 on an empty list, so waits polled while the list is still loading compare against
     * 0 instead of throwing.
     */
    private static long first(ObservationFragment tab) {
        List<NewsListItemEntity> rows = tab.newsListAdapter.getData();
        return rows.isEmpty() ? 0 : rows.get(0).getNews_id();
    }

    /**
     * Same empty-list rule as first, reading the last row instead.
     */
    private static long last(ObservationFragment tab) {
        List<NewsListItemEntity> rows = tab.newsListAdapter.getData();
        return rows.isEmpty() ? 0 : rows.get(rows.size() - 1).getNews_id();
    }
}
