/*
 * Covers the usage-record path through DbManager and the server. An action stores a record row, a
 * new start of the application uploads the rows as a track body, and the rows are then deleted.
 * The tracks list, read from the server by reflection, holds each received body, so growth past
 * its earlier size marks a new upload. The second test holds the server's monitor to keep an
 * upload open and checks that a record made meanwhile survives the deletion. The first test also
 * checks the credits toast when a logged-in user reads an article.
 */
package com.teldelor.cbgc.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.activity.CG_SplashActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.util.DbManager;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Usage records are sent with track at the next start and cleared; reading earns credits. */
public class RecordManagerTest extends AppTest {

    @Test
    public void recordsAreSentAndReadingEarnsCredits() {
        CGApplication app = (CGApplication) RuntimeEnvironment.getApplication();
        CG_SplashActivity splash = Robolectric.buildActivity(CG_SplashActivity.class).setup().get();
        // Skipping the ad is expected to store a CLICK_EVENT record, which is found below in the
        // uploaded body as its ordinal under the key a.
        splash.findViewById(R.id.skip_ad).performClick();
        await(() -> !DbManager.getInstance().getRecords().isEmpty());
        List<String> tracks = ReflectionHelpers.getField(server, "tracks");
        int sent = tracks.size();
        app.onCreate(); // the next start
        await(() -> tracks.size() > sent && DbManager.getInstance().getRecords().isEmpty());
        assertTrue(tracks.get(sent).contains("\"a\":" + RecordManager.Action.CLICK_EVENT.ordinal()));

        // Logs in with the test number, so the article below is read by user 1, whose credited set
        // is edited next.
        LoginManager.getInstance().createForFlag(0).login(splash, "13800000001", "123456");
        await(() -> LoginManager.getSavedLogin().isLoggedIn());
        // the stand-in gives credits once per article: forget what earlier tests read
        Map<Long, ?> users = ReflectionHelpers.getField(server, "users");
        ReflectionHelpers.<Set<String>>getField(users.get(1L), "credited").remove("4:1002");
        // The entity passed as data carries only the news id and flag, which is all the detail
        // screen is given to load article 1002.
        NewsListItemEntity item = new NewsListItemEntity();
        item.setNews_id(1002);
        item.setFlag(1);
        Robolectric.buildActivity(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class).putExtra("data", item)).setup();
        await(() -> "Credits +1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Credits +1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordMadeWhileTheUploadRunsIsKept() throws InterruptedException {
        RecordManager.recordEvent(RecordManager.Where.APP, RecordManager.Action.CLICK_EVENT);
        await(() -> !DbManager.getInstance().getRecords().isEmpty());
        List<String> tracks = ReflectionHelpers.getField(server, "tracks");
        int sent = tracks.size();
        synchronized (server) { // the stand-in answers the upload only once this block ends
            RuntimeEnvironment.getApplication().onCreate();
            // Idling the main looper twenty times, 20 ms apart, gives the start about 400 ms to
            // send the upload, which then blocks on the held monitor.
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // This record is made while the upload is pending. Polling with sleep until its row is
            // stored keeps the monitor held until then.
            RecordManager.recordEvent(RecordManager.Where.APP, RecordManager.Action.SHARE);
            while (DbManager.getInstance().getRecords().stream().noneMatch(r -> r.getA() == RecordManager.Action.SHARE.ordinal())) {
                Thread.sleep(20);
            }
        }
        // Once released, the upload finishes: the CLICK_EVENT row that was sent is gone, yet the
        // SHARE row made after the upload began must remain.
        await(() -> tracks.size() > sent && DbManager.getInstance().getRecords().stream()
                .noneMatch(r -> r.getA() == RecordManager.Action.CLICK_EVENT.ordinal()));
        assertTrue(DbManager.getInstance().getRecords().stream().anyMatch(r -> r.getA() == RecordManager.Action.SHARE.ordinal()));
    }
}
