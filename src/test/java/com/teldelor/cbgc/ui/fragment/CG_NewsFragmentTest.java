package com.teldelor.cbgc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.service.RecordService;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The home tab: channel tabs and pages (J2), the "+" panel (J3), the area label (J4). */
public class CG_NewsFragmentTest extends AppTest {

    /** The main screen as the splash leaves it: RecordService fetched the channels, then the home opens. */
    static FragmentActivity startHome() {
        Robolectric.buildService(RecordService.class).create().startCommand(0, 1);
        FragmentActivity home = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        await(() -> tabs.getTabCount() > 0);
        return home;
    }

    static List<String> tabs(FragmentActivity home) {
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.textView_channelName)).getText().toString());
        }
        return names;
    }

    /** The page of tab i, once selected. */
    static View page(FragmentActivity home, int i) {
        ViewPager pager = home.findViewById(R.id.discover_viewPager);
        pager.setCurrentItem(i);
        ChannelBaseFragment page = (ChannelBaseFragment) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        await(() -> page.getView() != null);
        return page.getView();
    }

    static RecyclerView rows(View page) {
        RecyclerView rv = ((SuperRecyclerView) page.findViewById(R.id.superRecyclerView)).getRecyclerView();
        await(() -> rv.getAdapter().getItemCount() > 0);
        return rv;
    }

    /** Row i as the list builds and binds it. */
    @SuppressWarnings("unchecked")
    static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder;
    }

    @Test
    public void channelTabsListNewsInTheirRowKindsAndPageByCursor() {
        FragmentActivity home = startHome();
        assertEquals(Arrays.asList("News", "Sichuan", "Video", "Live", "Portal", "Officials"), tabs(home));

        RecyclerView news = rows(page(home, 0));
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < news.getAdapter().getItemCount(); i++) {
            kinds.add(row(news, i).getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("BannerHolder", "OneImageHolder", "ThreeImageHolder", "OneImageHolder",
                "OneImageHolder", "BigOneImageHolder", "OneImageHolder", "TopicHolder", "SubjectHolder"), kinds);
        news.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(NewsDetailActivity.class.getName(), started(home).getComponent().getClassName());
        assertEquals("VideoListHolder", row(rows(page(home, 2)), 0).getClass().getSimpleName());

        // Sichuan: a first page of 20, the rest by last_news_id when scrolled to the end, and a
        // tap on the current tab refreshes to the first page.
        RecyclerView sichuan = rows(page(home, 1));
        assertEquals(20, sichuan.getAdapter().getItemCount());
        sichuan.scrollBy(0, 100_000);
        await(() -> sichuan.getAdapter().getItemCount() > 20);
        assertEquals(22, sichuan.getAdapter().getItemCount());
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        await(() -> sichuan.getAdapter().getItemCount() == 20);
        assertEquals(20, sichuan.getAdapter().getItemCount());

        WebView web = page(home, 4).findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "page/portal", shadowOf(web).getLastLoadedUrl());
        RecyclerView officials = rows(page(home, 5));
        assertEquals("Li Ming", ((TextView) row(officials, 1).itemView
                .findViewById(R.id.textView_name)).getText().toString());
    }
}
