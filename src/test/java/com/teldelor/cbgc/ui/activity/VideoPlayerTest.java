/*
 * Exercises CoverVideoPlayer in an article, in full screen and in a channel list, asserting on its
 * numeric currentState after each step. The article is opened through NewsDetailActivityTest.open,
 * and the full-screen activity is built from the intent the article started. The end of playback
 * is produced by advancing the main looper's clock. find searches view trees by text or by class,
 * including ListView rows built from the adapter.
 */
package com.teldelor.cbgc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.CoverVideoPlayer;
import com.teldelor.cbgc.ui.widget.media.video.VideoFullScreenActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** A video article plays on the player stand-in, pauses, goes full screen and completes; a video row plays. */
public class VideoPlayerTest extends AppTest {
    @Test
    public void playsPausesFullScreenAndCompletes() {
        NewsDetailActivity article = NewsDetailActivityTest.open(1004, 4);
        CoverVideoPlayer player = article.findViewById(R.id.videoPlayer);
        // A network warning may or may not be showing; its positive button is pressed only when it
        // is, so the test proceeds either way.
        AlertDialog notOnWifi = ShadowAlertDialog.getLatestAlertDialog();
        if (notOnWifi != null && notOnWifi.isShowing()) {
            notOnWifi.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        await(() -> player.currentState == 2);
        assertEquals(2, player.currentState);
        // The start button is pressed twice and the state asserted after each press, so a toggle
        // that works only once fails.
        player.startButton.performClick();
        assertEquals(5, player.currentState);
        player.startButton.performClick();
        assertEquals(2, player.currentState);

        player.fullscreenButton.performClick();
        // The full-screen activity is built from the intent the fullscreen button started, and its
        // player is the first child of the content view; it must carry over state 2 rather than
        // restart.
        VideoFullScreenActivity full = Robolectric.buildActivity(VideoFullScreenActivity.class, started(article)).setup().get();
        CoverVideoPlayer fullPlayer = (CoverVideoPlayer) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, fullPlayer.currentState);
        // the stand-in's 30 s video ends: full screen hands back to the article's player and closes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(6, player.currentState);
        assertTrue(full.isFinishing());

        // the article's related channel lists the video as a row with its own player
        await(() -> true);
        ((View) find(article.findViewById(R.id.listview), "Video").getParent()).performClick();
        ChannelMainActivity channel = Robolectric.buildActivity(ChannelMainActivity.class, started(article)).setup().get();
        await(() -> find(channel.getWindow().getDecorView(), "Video: how the new metro line was built") != null);
        // Only the first CoverVideoPlayer in depth-first order is taken, so the video row must
        // hold the first player on that screen.
        CoverVideoPlayer row = find(channel.getWindow().getDecorView(), CoverVideoPlayer.class);
        row.startButton.performClick();
        await(() -> row.currentState == 2);
        assertEquals(2, row.currentState);
    }

    /** The view below root showing this text, or of this class; list rows count. */
    static <T extends View> T find(View root, Object what) {
        // Matches root when what is a String equal to a TextView's text, or when what is a Class
        // that root is an instance of. The unchecked cast to T holds only if the caller asks for
        // the matching type.
        if (what instanceof String ? root instanceof TextView && what.equals(((TextView) root).getText().toString()) : ((Class<?>) what).isInstance(root)) {
            return (T) root;
        }
        // A ListView's rows are built fresh from its adapter with getView(i, null, list), so rows
        // not laid out yet are searched too. A match found there is a new view, not one on screen.
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            for (int i = 0; i < ((ListView) root).getAdapter().getCount(); i++) {
                T found = find(((ListView) root).getAdapter().getView(i, null, (ListView) root), what);
                if (found != null) return found;
            }
        } else if (root instanceof ViewGroup) {
            // Other groups are searched child by child; the first match in depth-first order wins,
            // and null means none.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), what);
                if (found != null) return found;
            }
        }
        return null;
    }
}
