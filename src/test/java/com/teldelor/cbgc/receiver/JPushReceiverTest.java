/*
 * Drives push handling end to end under Robolectric. A fake launcher is registered so badge
 * broadcasts resolve, and the splash and RecordService are run so the device's push id reaches the
 * server. Messages handed to JPushInterface.deliver are then expected to become notifications
 * whose id is the message's detail_id. Each notification's contentIntent is sent, the queue of
 * started activities is drained up to the expected screen, and that screen is built and searched
 * with shows for the pushed text. Other cases check that an unread-count message stores counts
 * without notifying, and that turning push off in settings keeps notifications from being posted.
 */
package com.teldelor.cbgc.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.service.RecordService;
import com.teldelor.cbgc.task.UnreadMessageManager;
import com.teldelor.cbgc.ui.activity.CG_SplashActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.activity.NewsSetActivity;
import com.teldelor.cbgc.ui.activity.NewsSubjectActivity;
import com.teldelor.cbgc.ui.activity.SetActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Device registration, then a pushed news set becomes a notification that opens its list. */
public class JPushReceiverTest extends AppTest {
    /**
     * Action of the badge broadcast: the fake launcher is registered for it, and the first test
     * looks for it among the app's broadcasts with a badge_count extra.
     */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Test
    public void pushedNewsSetIsNotifiedAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the device's launcher, which shows badges
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        // The chained assignment gives the fake launcher the same package and class name.
        launcher.activityInfo.packageName = launcher.activityInfo.name = "launcher";
        // Registering the launcher both for HOME and for the BADGE action lets the app's lookup of
        // the home launcher and of badge receivers find it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), launcher);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);
        Robolectric.buildActivity(CG_SplashActivity.class).setup();
        Intent service;
        // Started services are queued in order, so entries are skipped until RecordService, which
        // is then created and started by hand because Robolectric does not run started services
        // itself.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(RecordService.class.getName()));
        Robolectric.buildService(RecordService.class, service).create().startCommand(0, 1);
        // Read by reflection from the server: one map per registration it received, with the push
        // id under jpush_id.
        List<Map<String, String>> devices = ReflectionHelpers.getField(server, "devices");
        String id = JPushInterface.getRegistrationID(app);
        // from RecordService and from the receiver's REGISTRATION_ID
        await(() -> devices.stream().filter(d -> id.equals(d.get("jpush_id"))).count() >= 2);

        // A custom message whose detail_id 7001 is expected to come back as the notification id.
        // Flag 1 with url_to 2 is expected to open NewsSetActivity, while the third test shows
        // flag 1 without url_to opening NewsDetailActivity.
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "",
                "{\"detail_id\":7001,\"flag\":1,\"url_to\":2,\"title\":\"Weekend reads\",\"content\":\"Three stories\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        await(() -> shadowOf(manager).getNotification(7001) != null);
        Notification notification = shadowOf(manager).getNotification(7001);
        assertEquals("Weekend reads", shadowOf(notification).getContentTitle().toString());
        // One notification is showing, so a badge broadcast with badge_count 1 is expected; a
        // missing extra reads as 0 and fails the match.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> BADGE.equals(i.getAction())
                && i.getIntExtra("badge_count", 0) == 1));

        // Sending the PendingIntent records the activity it would start; earlier starts are
        // drained until NewsSetActivity comes up.
        notification.contentIntent.send();
        Intent open;
        do {
            open = shadowOf(app).getNextStartedActivity();
        } while (!open.getComponent().getClassName().equals(NewsSetActivity.class.getName()));
        // The recorded intent is used to build the screen, so it receives the extras the
        // notification carried.
        NewsSetActivity set = Robolectric.buildActivity(NewsSetActivity.class, open).setup().get();
        View root = set.getWindow().getDecorView();
        // Waits until the list has loaded one title, then checks a second title from the same set.
        await(() -> shows(root, "Night market reopens by the river"));
        assertTrue(shows(root, "Tea harvest begins on the western hills"));

        // a subject's push (flag 13) opens that subject
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "",
                "{\"detail_id\":102,\"flag\":13,\"title\":\"This week's checks\"}");
        await(() -> shadowOf(manager).getNotification(102) != null);
        shadowOf(manager).getNotification(102).contentIntent.send();
        do {
            open = shadowOf(app).getNextStartedActivity();
        } while (!open.getComponent().getClassName().equals(NewsSubjectActivity.class.getName()));
        View subject = Robolectric.buildActivity(NewsSubjectActivity.class, open).setup().get().getWindow().getDecorView();
        await(() -> shows(subject, "Food safety week"));
        assertTrue(shows(subject, "Food safety week"));
    }

    @Test
    public void unreadCountsAreStoredAndPushOffSilences() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Flag 99 carries unread counts as its content: sys_info_count 4 is expected as the notify
        // count, reply_count 2 as comments and praise_count 3 as praises, and no notification may
        // be posted.
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "",
                "{\"detail_id\":99,\"flag\":99,\"content\":\"{reply_count:2,praise_count:3,sys_info_count:4}\"}");
        await(() -> UnreadMessageManager.getNotifyUnreadCount(app) == 4);
        assertEquals(2, UnreadMessageManager.getUnreadCommentCount(app));
        assertEquals(3, UnreadMessageManager.getPraiseUnreadCount(app));
        assertEquals(0, shadowOf(manager).size());

        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // Clicking the sc_notify switch in settings turns push notifications off before the next
        // delivery.
        settings.findViewById(R.id.sc_notify).performClick();
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "",
                "{\"detail_id\":1001,\"flag\":1,\"title\":\"City opens a new riverside park\"}");
        // The condition never holds, so this only waits, giving any notification from the delivery
        // above time to appear before the count of zero is checked.
        await(() -> false);
        assertEquals(0, shadowOf(manager).size());
    }

    /** Tapping the earlier of two pushed stories' notifications opened nothing, and it came without sound. */
    @Test
    public void theEarlierOfTwoPushedStoriesStillOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "",
                "{\"detail_id\":1002,\"flag\":1,\"title\":\"Lantern show draws record crowds\"}");
        JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, "", "",
                "{\"detail_id\":1001,\"flag\":1,\"title\":\"City opens a new riverside park\"}");
        // Only the later delivery is awaited; the earlier 1002 notification is then read directly
        // and must carry the default notification sound.
        await(() -> shadowOf(manager).getNotification(1001) != null);
        Notification first = shadowOf(manager).getNotification(1002);
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), first.sound);

        first.contentIntent.send();
        Intent open;
        do {
            open = shadowOf(app).getNextStartedActivity();
        } while (!open.getComponent().getClassName().equals(NewsDetailActivity.class.getName()));
        View story = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get().getWindow().getDecorView();
        await(() -> shows(story, "Lantern show draws record crowds"));
        assertTrue(shows(story, "Lantern show draws record crowds"));
    }

    /**
     * Depth-first search for a TextView whose text equals the given string character for
     * character. A match counts only if isShown, meaning it and all its ancestors are visible and
     * attached. A hidden match does not stop the search of its siblings.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.isShown();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
