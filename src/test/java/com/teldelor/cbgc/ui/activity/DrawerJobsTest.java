/*
 * Exercises the main screen's drawer entries under Robolectric. Each test starts with drawer(),
 * which builds the container activity, logs in, registers the test on the EventBus and returns the
 * drawer fragment. open taps an entry, checks that the started intent names the expected activity
 * and builds it, so each test follows the order tap, intent, build. The two onEvent methods count
 * NewsDetailEvent and ChannelModifyEvent deliveries, and the tests wait on those counters.
 * unregister removes the subscription after every test. The tests cover favourites and history,
 * the settings toggles and logout, the credits and about pages served by the test server, and the
 * invite code.
 */
package com.teldelor.cbgc.ui.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsDetail;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.event.ChannelModifyEvent;
import com.teldelor.cbgc.event.NewsDetailEvent;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.action.NewsActionApi;
import com.teldelor.cbgc.ui.action.NewsRepository;
import com.teldelor.cbgc.ui.fragment.CG_DrawerFragment;
import com.teldelor.cbgc.ui.widget2.SuperRecyclerView;
import com.teldelor.cbgc.util.FileUtils;
import com.teldelor.cbgc.util.NotificationSettings;
import com.teldelor.cbgc.util.PreferenceHelper;
import com.teldelor.cbgc.util.TextSizePrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's entries: favourites and history, settings, about pages, invite. */
public class DrawerJobsTest extends AppTest {
    /**
     * Set by drawer() and read by open and the tests; each test must call drawer() first or open
     * works on null.
     */
    private CG_ContainerActivity main;
    /**
     * Raised only by the onEvent callbacks; tests wait for one to become positive to know that an
     * asynchronous result has been posted.
     */
    private int details, channelReloads;

    /** The main screen's drawer, logged in as the seed user through the app's LoginManager. */
    private Fragment drawer() {
        // the user has said not to be offered the located area again (that dialog belongs to the home tab's area label)
        PreferenceHelper.putBoolean(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
                .getString(R.string.preference_show_location_dialog_check), true);
        main = Robolectric.buildActivity(CG_ContainerActivity.class).setup().get();
        logIn();
        // Registering makes EventBus call the onEvent methods below; the @After unregister undoes
        // it so the bus does not keep this instance across tests.
        EventBus.getDefault().register(this);
        // Scans the fragments the activity has attached and returns the first CG_DrawerFragment; a
        // screen without one fails the test.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CG_DrawerFragment) {
                return f;
            }
        }
        throw new AssertionError("no drawer");
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this by its onEvent name and NewsDetailEvent parameter type; fetchDetailById
     * posting its result is what makes details greater than 0.
     */
    public void onEvent(NewsDetailEvent event) {
        details++;
    }

    public void onEvent(ChannelModifyEvent event) {
        channelReloads++;
    }

    /** Taps a drawer entry and starts the screen that it opens. */
    private <T extends Activity> T open(Fragment drawer, int id, Class<T> type) {
        // The loop relies on started handing out each pending intent once: it discards what
        // earlier steps started, so started after the click below returns only this entry's
        // intent.
        while (started(main) != null) {
            // what the main screen opened before
        }
        drawer.getView().findViewById(id).performClick();
        Intent intent = started(main);
        // A different class name means the entry opened some other screen, and the test stops here
        // rather than building the wrong activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A user's tap; the next one comes after the main looper has run (ButterKnife's debounce). */
    private static void tap(View view) {
        view.performClick();
        // The always-true wait gives the looper a turn, so the next tap comes after the debounce
        // and is not swallowed.
        await(() -> true);
    }

    private static long firstId(SuperRecyclerView list) {
        // Reads the news id of the adapter's first item; the cast holds because these lists are
        // filled with NewsListItemEntity items.
        return ((NewsListItemEntity) list.getAdapter().getItems().get(0)).getNews_id();
    }

    @Test
    public void favouritesAndHistoryListWhatWasCollectedAndReadPageAndOpenIt() {
        Fragment drawer = drawer();
        NewsDetail article = new NewsDetail();
        article.news_id = 1002;
        // Collects article 1002 through the API rather than the UI, so favourites has that entry
        // before the screen opens.
        NewsActionApi.collectNews(article, true);
        await(() -> main.getString(R.string.collect_success).equals(ShadowToast.getTextOfLatestToast()));
        // Fetching article 1013's detail puts it at the head of history, as the last assertion
        // checks; its NewsDetailEvent raises details, which gates the next step.
        NewsRepository.getInstance().fetchDetailById("1013", main);
        await(() -> details > 0);

        NewsFavouriteActivity favourites = open(drawer, R.id.box_favourite, NewsFavouriteActivity.class);
        SuperRecyclerView list = favourites.superRecyclerView;
        // Waits until the first page has arrived and refreshing has stopped, so the count taken
        // below is final.
        await(() -> list.getAdapter().getItemCount() > 0 && !list.isRefreshing());
        assertEquals(1002, firstId(list));
        int count = list.getAdapter().getItemCount();
        // All favourites fit on the first page, so loading more brings nothing: the no_more toast
        // shows and the item count must stay the same.
        list.startLoadMore();
        await(() -> favourites.getString(R.string.no_more).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, list.getAdapter().getItemCount());
        // The RecyclerView has no size until it is laid out; laying it out at 1080 by 1920 creates
        // the view holders that findViewHolderForAdapterPosition needs.
        list.getRecyclerView().layout(0, 0, 1080, 1920);
        list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent read = started(favourites);
        assertEquals(NewsDetailActivity.class.getName(), read.getComponent().getClassName());
        // The tapped article travels to the detail screen as the Serializable "data" extra.
        assertEquals(1002, ((NewsListItemEntity) read.getSerializableExtra("data")).getNews_id());

        NewsHistoryActivity history = open(drawer, R.id.box_history, NewsHistoryActivity.class);
        await(() -> history.superRecyclerView.getAdapter().getItemCount() > 0);
        assertEquals(1013, firstId(history.superRecyclerView));
    }

    @Test
    public void settingsClearTheCacheSwitchPushMuteAndTextSizeAndLogOut() throws Exception {
        Fragment drawer = drawer();
        // Writes 4096 zero bytes into the app files dir, so the cache is at least 4096 bytes
        // before clearing and must be 0 after.
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getAppFilesDir(main), "page.html"))) {
            out.write(new byte[4096]);
        }
        SetActivity set = open(drawer, R.id.box_set, SetActivity.class);
        assertEquals(View.VISIBLE, set.buttonLogout.getVisibility());
        assertTrue(FileUtils.getDirSize(FileUtils.getAppFilesDir(set)) >= 4096);
        set.clearBox.performClick();
        // The clear runs only after the confirm dialog; the clear_coach_success toast marks that
        // it has finished.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
        await(() -> set.getString(R.string.clear_coach_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, FileUtils.getDirSize(FileUtils.getAppFilesDir(set)));

        // Turning notices off must both disable notifications in NotificationSettings and stop
        // JPush.
        tap(set.noticeBox);
        assertFalse(NotificationSettings.getInstance().isEnabled(set));
        assertTrue(JPushInterface.isPushStopped(set));
        tap(set.findViewById(R.id.rl_mute));
        assertFalse(NotificationSettings.getInstance().isSoundEnabled(set));
        tap(set.tv_large);
        // The large-text option is stored as text size 3.
        assertEquals(3, TextSizePrefs.getTextSize(set));

        set.buttonLogout.performClick();
        // Logout posts a ChannelModifyEvent; waiting for it means the drawer has been refreshed
        // before the default nickname is checked.
        await(() -> channelReloads > 0);
        assertTrue(set.isFinishing());
        assertFalse(LoginManager.getSavedLogin().isLoggedIn());
        assertEquals(main.getString(R.string.text_nickname_default),
                ((TextView) drawer.getView().findViewById(R.id.textView_nickname)).getText().toString());
    }

    @Test
    public void aboutPagesLoadTheirUrlsAndTheMarketShowsTheUsersCredits() throws Exception {
        Fragment drawer = drawer();
        AboutActivity market = open(drawer, R.id.box_market, AboutActivity.class);
        String url = shadowOf(market.aboutWebView).getLastLoadedUrl();
        // The credits URL is built on the test server's base URL, so the test can fetch it over
        // HTTP and check the page's text.
        assertTrue(url, url.startsWith(server.baseUrl() + "buildCreditsURL?"));
        String page = new String(new URL(url).openStream().readAllBytes(), UTF_8);
        assertTrue(page, page.contains("Reporter Chen has"));

        // about.wapcdn and about.m point the pages' hosts at the stand-in, which serves each page
        String[] pages = {"register.html", "intro_account.html", "about.html", "copyright.html", "services.html"};
        String[] titles = {"Terms of use", "Join us", "About CBGC", "Copyright", "Services"};
        // Types 10000 to 10004 index pages and titles by type - 10000; for example type 10002 must
        // load about.html with an "About CBGC" heading.
        for (int type = 10000; type <= 10004; type++) {
            AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                    new Intent(main, AboutActivity.class).putExtra("type", type)).setup().get();
            String loaded = shadowOf(about.aboutWebView).getLastLoadedUrl();
            assertTrue(loaded, loaded.startsWith(server.baseUrl()) && loaded.contains(pages[type - 10000]));
            page = new String(new URL(loaded).openStream().readAllBytes(), UTF_8);
            assertTrue(page, page.contains("<h1>" + titles[type - 10000] + "</h1>"));
        }
    }

    @Test
    public void inviteTakesAFriendsCodeThenOpensTheInvitePage() {
        Fragment drawer = drawer();
        InviteActivity invite = open(drawer, R.id.box_invite, InviteActivity.class);
        await(() -> invite.mSuccessText.getText().length() > 0);
        assertEquals(View.VISIBLE, invite.mCode.getVisibility());
        invite.mCode.setText("CB2");
        invite.mComplete.performClick();
        await(() -> invite.mCompleted.getVisibility() == View.VISIBLE);
        assertEquals("Invite code accepted", ShadowToast.getTextOfLatestToast());
        assertTrue(invite.mSuccessText.getText().toString().contains("Editor Li"));

        invite.mCompleted.performClick();
        // The invite page URL ends in the user's own code "CB1", not in "CB2", the friend's code
        // that was typed.
        assertEquals(server.baseUrl() + "page/invite/CB1", started(invite).getStringExtra("URL"));
    }
}
