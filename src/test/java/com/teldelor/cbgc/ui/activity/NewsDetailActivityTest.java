/*
 * Drives the article detail screen the way the app opens it. A bare activity hands an item to
 * NewsRepository.openNewsItem, and the intent it started builds NewsDetailActivity. The page
 * helper finds a pager fragment by the tag that FragmentPagerAdapter gives it. The shown helper
 * flattens a view tree into text that assertions can search. The tests cover the fragment class
 * each flag selects, related content and comments, lazy images, server-side history, decks passed
 * as "data_array" and the empty launch, plus praise, favourite, share, text size and night mode.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.NewsListEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.fragment.ActiveExternalFragment;
import com.teldelor.cbgc.ui.fragment.ExtraDetailFragment;
import com.teldelor.cbgc.ui.fragment.GalleryDetailFragment;
import com.teldelor.cbgc.ui.fragment.GenericDetailFragment;
import com.teldelor.cbgc.ui.fragment.HeaderDetailFragment;
import com.teldelor.cbgc.ui.fragment.NewsDetailFragment;
import com.teldelor.cbgc.ui.fragment.UserCardFragment;
import com.teldelor.cbgc.ui.fragment.VideoDetailFragment;
import com.teldelor.cbgc.util.HttpUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Reading an article of each kind, as a list row opens it. */
public class NewsDetailActivityTest extends AppTest {

    /** Opens the item as a tapped list row does, and waits until its page holds the detail. */
    static NewsDetailActivity open(long id, int flag) {
        // A bare Activity stands in for the list screen, giving openNewsItem a context to start
        // from; started(list) then returns the intent it launched.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        NewsRepository.openNewsItem(list, new NewsListItemEntity(id, flag));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, started(list)).setup().get();
        // The pager creates its pages only after setup, and newsDetail is filled once the item's
        // detail has loaded, so both must be non-null before callers use the page.
        await(() -> page(detail, 0) != null && page(detail, 0).newsDetail != null);
        return detail;
    }

    static NewsDetailFragment page(NewsDetailActivity a, int position) {
        // With the default item ids, FragmentPagerAdapter tags each page
        // "android:switcher:<container id>:<position>". The lookup therefore returns null until
        // the pager has created the page at that position.
        return (NewsDetailFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + position);
    }

    /** The seed user logs in through the app's phone login. */
    /** What a view shows: its texts, what its web views load, and every row of its lists. */
    static String shown(View v) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE contributes nothing, and neither does its subtree, so hidden
        // text never satisfies a contains check.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof WebView) {
            // For a web view, the text includes the last URL it was told to load, or "null" if
            // there was none, plus any HTML it received through loadDataWithBaseURL.
            out.append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
            if (shadowOf((WebView) v).getLastLoadDataWithBaseURL() != null) out.append(shadowOf((WebView) v).getLastLoadDataWithBaseURL().data);
        }
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            ListAdapter rows = ((ListView) v).getAdapter();
            // A ListView only has child views for its visible rows, so each adapter row is built
            // afresh with getView(i, null, list) and rendered recursively. The list's own children
            // are not walked as well, which keeps rows from appearing twice.
            for (int i = 0; i < rows.getCount(); i++) out.append(shown(rows.getView(i, null, (ListView) v)));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(shown(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void readsEachKind() {
        logIn();
        // Each entry holds an item id, its flag, the page fragment class that flag must produce
        // and a text the page must show. For example, flag 3 must give GalleryDetailFragment
        // showing "1/3". The video entry expects "", which every text contains, so for it only the
        // class is checked.
        Object[][] kinds = {{1002L, 1, GenericDetailFragment.class, "Over a hundred lanterns"}, {1003L, 3, GalleryDetailFragment.class, "1/3"},
                {1004L, 4, VideoDetailFragment.class, ""}, {1007L, 10, ExtraDetailFragment.class, "page/library"},
                {1008L, 14, ActiveExternalFragment.class, "page/survey"}, {1009L, 17, HeaderDetailFragment.class, "Work starts next spring."},
                {1010L, 26, UserCardFragment.class, "Reporter Chen"}};
        for (Object[] kind : kinds) {
            NewsDetailActivity a = open((Long) kind[0], (Integer) kind[1]);
            // Idling the main looper for one simulated second lets delayed posts from the page run
            // before the checks.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            assertEquals(kind[2], page(a, 0).getClass());
            // The message kind[3] + "" names the expected text when this assertion fails.
            assertTrue(kind[3] + "", shown(page(a, 0).getView()).contains((String) kind[3]));
        }
        // the generic page (the video article plays: VideoPlayerTest): dynamic counts, related news and channels, the latest comments
        NewsDetailActivity a = open(1002, 1);
        // Waiting for the related-channels heading and the related title means the page's later
        // loads have arrived before the text is read.
        await(() -> shown(page(a, 0).getView()).contains("相关频道") && shown(page(a, 0).getView()).contains("City opens a new riverside park"));
        String text = shown(page(a, 0).getView());
        assertTrue(text, text.contains("City opens a new riverside park") && text.contains("Lovely show this year."));
        // the images show the placeholder, then each picture once the page has loaded and it is downloaded
        WebView web = a.findViewById(R.id.webview);
        // The web view client must answer the placeholder URL with a response instead of null, so
        // the cover placeholder is served locally.
        assertNotNull(shadowOf(web).getWebViewClient().shouldInterceptRequest(web, "file:///default_cover"));
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        await(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("setAttribute(\"src\",\"file://"));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("setAttribute(\"src\",\"file://"));

        // reading history, as the server now holds it
        AtomicReference<NewsListEntity> history = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", 1);
        // The history request goes straight through HttpUtils for page 1. The handler keeps the
        // parsed list, whose first entry must be 1002, the item opened last above.
        HttpUtils.getInstance().postRequest(CGApplication.getInstance(), "getHistoryList", params, new JsonResponseHandler2<NewsListEntity>(CGApplication.getInstance()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String raw, HttpResponseEntity<NewsListEntity> response) {
                history.set(response.getObject());
            }
        });
        await(() -> history.get() != null);
        assertEquals(1002, history.get().getList().get(0).getNews_id());

        // swiping through a deck of items
        List<NewsListItemEntity> deck = Arrays.asList(new NewsListItemEntity(1009, 17), new NewsListItemEntity(1003, 3));
        // The deck enters as JSON in "data_array". Moving the pager to position 1 makes it create
        // the second page, for item 1003.
        NewsDetailActivity swiped = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("data_array", new Gson().toJson(deck))).setup().get();
        ((android.support.v4.view.ViewPager) swiped.findViewById(R.id.container)).setCurrentItem(1);
        await(() -> page(swiped, 1).newsDetail != null);
        assertEquals("Photos: mountain villages in autumn", page(swiped, 1).newsDetail.news_title);
    }

    /** A second deck, opened while the first is open, crashed or showed the first deck's items too; a launch with no item crashed. */
    @Test
    public void secondDeckShowsItsOwnItemsAndAnEmptyLaunchCloses() {
        // The first deck's activity is set up and left open, so the second one is created while
        // the first still exists.
        Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("data_array",
                new Gson().toJson(Arrays.asList(new NewsListItemEntity(1009, 17), new NewsListItemEntity(1003, 3))))).setup();
        NewsDetailActivity second = Robolectric.buildActivity(NewsDetailActivity.class, new Intent().putExtra("data_array",
                new Gson().toJson(Arrays.asList(new NewsListItemEntity(1002, 1))))).setup().get();
        await(() -> page(second, 0) != null && page(second, 0).newsDetail != null);
        assertEquals("Lantern show draws record crowds", page(second, 0).newsDetail.news_title);
        // An adapter count of 1 shows that the second deck holds only its own single item and none
        // of the first deck's two.
        assertEquals(1, second.adapter.getCount());
        // An intent with neither "data_array" nor an item must leave the activity finishing right
        // after setup.
        assertTrue(Robolectric.buildActivity(NewsDetailActivity.class, new Intent()).setup().get().isFinishing());
    }

    /** Praise, favourite (login-gated), share to Weibo, text size and night mode. */
    @Test
    public void praisesCollectsSharesAndRestyles() {
        LoginManager.getSavedLogin().restoreFromStorage();
        NewsDetailActivity a = open(1009, 17);
        View page = page(a, 0).getView();
        // favourite: the login screen first, then the tap goes through
        page.findViewById(R.id.collect).performClick();
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        // Logging in with the seed phone account must carry the pending favourite through, which
        // then selects the collect button.
        LoginManager.getSavedLogin().createForFlag(0).login(a, "13800000001", "123456");
        await(() -> page.findViewById(R.id.collect).isSelected());
        assertTrue(page.findViewById(R.id.collect).isSelected());
        // praise
        page.findViewById(R.id.thumb_layout).performClick();
        await(() -> a.getString(R.string.thumb_success).equals(ShadowToast.getTextOfLatestToast()));
        // reopened, the page shows what the server now holds
        View again = page(open(1009, 17), 0).getView();
        await(() -> "1".contentEquals(((TextView) again.findViewById(R.id.thumb)).getText()));
        assertEquals("1", ((TextView) again.findViewById(R.id.thumb)).getText().toString());
        assertTrue(again.findViewById(R.id.collect).isSelected());
        // Tapping the selected favourite removes it, which the uncollect toast confirms.
        again.findViewById(R.id.collect).performClick();
        await(() -> a.getString(R.string.uncollect_success).equals(ShadowToast.getTextOfLatestToast()));

        // share to the Weibo client through the share menu
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Registering a package named com.sina.weibo makes the client look installed, so the share
        // menu's Weibo entry targets that package.
        shadowOf(a.getPackageManager()).installPackage(weibo);
        page.findViewById(R.id.share).performClick();
        await(() -> true);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_weibo).performClick();
        Intent share = started(a);
        assertEquals("com.sina.weibo", share.getPackage());
        // The shared text must contain the article's page path, here page/news/1009.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("page/news/1009"));

        // text size and night mode from the page's menu
        Object menu = ReflectionHelpers.getField(page(a, 0), "moreMenu");
        await(() -> true);
        ((View) ReflectionHelpers.getField(menu, "mBig")).performClick();
        await(() -> true);
        assertEquals(WebSettings.TextSize.LARGER, ((WebView) page.findViewById(R.id.webview)).getSettings().getTextSize());
        ((View) ReflectionHelpers.getField(menu, "mThemeSwitch")).performClick();
        // Night mode is checked on a newly opened page, whose HTML must carry the dark background
        // style.
        assertTrue(shown(page(open(1009, 17), 0).getView()).contains("background:#191919"));
    }
}
