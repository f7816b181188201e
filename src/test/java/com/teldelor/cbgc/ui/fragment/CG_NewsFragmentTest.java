/*
 * Tests the home tab through shared helpers. startHome runs RecordService so the channels are
 * stored, then opens CG_ContainerActivity and waits for tabs. tabs reads the tab labels, page
 * selects a ViewPager item and returns its fragment's view, rows waits for a page's list to fill,
 * and row builds and binds a holder for any position, even one not laid out. The three tests cover
 * the default tabs with their row kinds and paging, channel editing in the plus panel while logged
 * in, and the located-area offer with the area picker. Login state is shared, so each test first
 * resets or sets it.
 */
package com.teldelor.cbgc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.service.RecordService;
import com.teldelor.cbgc.ui.activity.AllSubjectListActivity;
import com.teldelor.cbgc.ui.activity.AreaListActivity;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.widget2.LocateDialog;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: channel tabs and pages, the "+" panel, the area label. */
public class CG_NewsFragmentTest extends AppTest {

    /** The main screen as the splash leaves it: RecordService has fetched the channels, then the home opens. */
    public static FragmentActivity startHome() {
        // not the very first run, whose location offer waits 5 s on a thread that would outlive the test
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getString(R.string.preference_show_location_dialog_first_delay), false);
        // The home is opened only once default channels are in the database, since the tabs are
        // read from that list.
        Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
        await(() -> !DbManager.getInstance().getDefaultChannels().isEmpty()); // the splash's countdown
        FragmentActivity home = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Returning only after at least one tab exists lets callers read tabs and pages right
        // away.
        await(() -> tabs.getTabCount() > 0);
        return home;
    }

    static List<String> tabs(FragmentActivity home) {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab must have a custom view holding textView_channelName, or this line throws.
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView_channelName)).getText().toString());
        }
        return names;
    }

    /** The page of tab i, once selected. */
    public static View page(FragmentActivity home, int i) {
        ViewPager pager = home.findViewById(R.id.discover_viewPager);
        // The pager is moved to i before its fragment is fetched, and the helper waits until that
        // fragment has a view.
        pager.setCurrentItem(i);
        ChannelBaseFragment page = (ChannelBaseFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        await(() -> page.getView() != null);
        return page.getView();
    }

    public static RecyclerView rows(View page) {
        RecyclerView rv = ((SuperRecyclerView) page.findViewById(R.id.superRecyclerView)).getRecyclerView();
        // Waits for at least one item, so the caller gets the list after its first load.
        await(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Row i as the list builds and binds it. */
    @SuppressWarnings("unchecked")
    public static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        // Builds a holder outside the RecyclerView's own layout, using the view type of position
        // i, and binds it. This way positions past the visible rows can be checked, and the
        // holder's class names the row kind.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder;
    }

    @Test
    public void channelTabsListNewsInTheirRowKindsAndPageByCursor() {
        LoginManager.getInstance().restoreFromStorage(); // a guest: a user's saved tabs would replace the defaults
        FragmentActivity home = startHome();
        assertEquals(Arrays.asList("News", "Sichuan", "Video", "Live", "Portal", "Officials"), tabs(home));

        RecyclerView news = rows(page(home, 0));
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < news.getAdapter().getItemCount(); i++) {
            // Row kinds are read from each holder's class name for every position, including
            // positions off screen.
            kinds.add(row(news, i).getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("BannerHolder", "OneImageHolder", "ThreeImageHolder", "OneImageHolder",
                "OneImageHolder", "BigOneImageHolder", "OneImageHolder", "TopicHolder", "SubjectHolder"), kinds);
        // Here the laid-out holder from findViewHolderForAdapterPosition is clicked, not one built
        // by row, so the click runs through the list's own binding.
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(NewsDetailActivity.class.getName(), started(home).getComponent().getClassName());
        // a tap on the banner's picture opens its story
        View banner = news.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner);
        // The banner is tapped with a DOWN and UP pair sent to its parent. touch computes the
        // point from the banner's left and top, which are in the parent's coordinates.
        touch((View) banner.getParent(), MotionEvent.ACTION_DOWN, banner);
        touch((View) banner.getParent(), MotionEvent.ACTION_UP, banner);
        await(() -> true);
        assertEquals(NewsDetailActivity.class.getName(), started(home).getComponent().getClassName());
        // the subject row's entry to all subjects shows its label and opens them; the topic row no placeholder
        View allSubjects = row(news, 8).itemView.findViewById(R.id.box_title);
        assertEquals(home.getString(R.string.text_all_subject), ((TextView) ((ViewGroup) allSubjects).getChildAt(0)).getText());
        allSubjects.performClick();
        assertEquals(AllSubjectListActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("", ((TextView) row(news, 7).itemView.findViewById(R.id.item_bg)).getText().toString());
        assertEquals("VideoListHolder", row(rows(page(home, 2)), 0).getClass().getSimpleName());

        // Sichuan: a first page of 20, the rest by last_news_id when scrolled to the end, and a
        // tap on the current tab refreshes to the first page.
        RecyclerView sichuan = rows(page(home, 1));
        // The first Sichuan page holds 20 items; scrolling far past the end loads more, bringing
        // the total to 22.
        assertEquals(20, sichuan.getAdapter().getItemCount());
        sichuan.scrollBy(0, 100_000);
        await(() -> sichuan.getAdapter().getItemCount() > 20);
        assertEquals(22, sichuan.getAdapter().getItemCount());
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Selecting tab 1, which is already current, must reload the list back to the first page
        // of 20.
        await(() -> sichuan.getAdapter().getItemCount() == 20);
        assertEquals(20, sichuan.getAdapter().getItemCount());

        WebView web = page(home, 4).findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Tab 4 is a web page whose address is under server.baseUrl().
        assertEquals(server.baseUrl() + "page/portal", shadowOf(web).getLastLoadedUrl());
        RecyclerView officials = rows(page(home, 5));
        // Row 1 of the officials list, built through row, must show this name; row 0 is not
        // checked.
        assertEquals("Li Ming", ((TextView) row(officials, 1).itemView
                .findViewById(R.id.textView_name)).getText().toString());
    }

    /** The cell of a channel grid that shows this name. */
    static View cell(GridView grid, String name) {
        // Scans only laid-out grid children and compares textView_channel exactly. It returns null
        // when no cell shows the name, which the waits use to detect a removal.
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(R.id.textView_channel);
            if (name.equals(text.getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Builds one event at the centre of at from at's left and top, which are relative to at's
     * parent, so view should be that parent. For example, a 100×40 cell at left 200, top 80 gives
     * x 250, y 100. The event is recycled after dispatch.
     */
    static void touch(View view, int action, View at) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action,
                at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void plusPanelAddsRemovesAndReordersChannelsForTheTabsAndTheNextStart() {
        // The panel test runs logged in, and the finally block restores the stored login however
        // the test ends.
        LoginManager.getInstance().createForFlag(0).login(Robolectric.setupActivity(FragmentActivity.class), "13800000001", "123456");
        await(() -> LoginManager.getInstance().isLoggedIn());
        try {
            FragmentActivity home = startHome();
            home.findViewById(R.id.imageView_plus).performClick();
            GridView mine = home.findViewById(R.id.dynamic_gridView);
            GridView suggested = home.findViewById(R.id.gridView);
            // Mine starts with the six default tabs; suggested has four cells, one of them
            // Culture.
            await(() -> cell(suggested, "Culture") != null && mine.getChildCount() == 6);
            assertEquals(4, suggested.getChildCount());

            // Tapping a suggested cell adds it to mine; tapping the label of a cell in mine
            // removes that cell, so Live leaves.
            cell(suggested, "Culture").performClick();
            await(() -> cell(mine, "Culture") != null);
            cell(mine, "Live").findViewById(R.id.textView_channel).performClick();
            await(() -> cell(mine, "Live") == null);
            View from = cell(mine, "Culture");
            View to = cell(mine, "Sichuan");
            // Drags Culture onto Sichuan with one DOWN at Culture, two MOVEs at Sichuan and one
            // UP, leaving Culture before Sichuan.
            touch(mine, MotionEvent.ACTION_DOWN, from);
            touch(mine, MotionEvent.ACTION_MOVE, to);
            touch(mine, MotionEvent.ACTION_MOVE, to);
            touch(mine, MotionEvent.ACTION_UP, to);
            home.findViewById(R.id.buttonEdit).performClick();
            List<String> saved = Arrays.asList("News", "Culture", "Sichuan", "Video", "Portal", "Officials");
            await(() -> tabs(home).equals(saved));
            // After buttonEdit the tabs must match saved, and the pager must stand at item 1,
            // where Culture now is.
            assertEquals(saved, tabs(home));
            assertEquals(1, ((ViewPager) home.findViewById(R.id.discover_viewPager)).getCurrentItem());

            // the next start, with a stale local list: the server's copy comes back
            DbManager.getInstance().saveDefaultChannels(Arrays.asList(new ChannelEntity(1, "News", 0)));
            // The local channels were just overwritten with a single News entry, so the saved
            // order can only come back from the server for the logged-in account.
            FragmentActivity next = startHome();
            await(() -> tabs(next).equals(saved));
            assertEquals(saved, tabs(next));
        } finally {
            LoginManager.getInstance().restoreFromStorage();
        }
    }

    @Test
    public void theLocatedAreaIsOfferedAndTheLocationLabelChoosesAnother() {
        LoginManager.getInstance().restoreFromStorage();
        FragmentActivity home = startHome();
        TextView label = home.findViewById(R.id.tv_location);
        // Before any switch the label shows the province heading; after each area switch it shows
        // the chosen area's heading.
        assertEquals("四川观察", label.getText().toString());
        // the AMap stand-in's place (Chengdu) comes back from getChannelByPosition as an offer
        await(() -> ShadowDialog.getLatestDialog() instanceof LocateDialog);
        // The located-area offer comes up as a LocateDialog whose message names the located city.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("定位到您在Chengdu，是否切换？", ((TextView) offer.findViewById(R.id.tv_message)).getText().toString());
        // Accepting the offer puts Chengdu in place of the second tab, Sichuan, and leaves the
        // other tabs where they were.
        offer.findViewById(R.id.tv_switch).performClick();
        await(() -> tabs(home).contains("Chengdu"));
        assertEquals(Arrays.asList("News", "Chengdu", "Video", "Live", "Portal", "Officials"), tabs(home));
        assertEquals("成都市观察", label.getText().toString());

        // The label opens AreaListActivity; picking its third row, Chongqing, replaces the second
        // tab again, and the area screen then closes itself.
        label.performClick();
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, started(home)).setup().get();
        RecyclerView list = areas.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        list.getChildAt(2).performClick();
        await(() -> tabs(home).contains("Chongqing"));
        assertEquals(Arrays.asList("News", "Chongqing", "Video", "Live", "Portal", "Officials"), tabs(home));
        assertEquals("重庆市观察", label.getText().toString());
        // The area screen finishes after the pick has been applied, so isFinishing is awaited
        // before the assert.
        await(areas::isFinishing);
        assertTrue(areas.isFinishing());
    }
}
