package com.teldelor.cbgc.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teldelor.cbgc.AppTest;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.PlayerWrapper;

import org.java_websocket.server.WebSocketServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class TextBroadcastFragmentTest extends AppTest {
    /** A text live (flag 7): its cards, the desk's APPEND, UPDATE and DELETE, the online count, an audio card, the chat. */
    @Test
    public void textLiveFollowsTheRoom() {
        // the first reader is signed in as another user than the one who comments below
        LoginManager.getSavedLogin().createForFlag(0).login(Robolectric.buildActivity(Activity.class).setup().get(), "13800000004", "654321");
        await(() -> LoginManager.getSavedLogin().isLoggedIn() && LoginManager.getSavedLogin().getLoginResult().user_id == 4);
        NewsDetailActivity activity = open(1005, 7);
        View root = activity.getWindow().getDecorView();
        TextBroadcastFragment live = (TextBroadcastFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TextView watchers = live.watcherNumView;
        await(() -> shown(root, "Listen to the start.") == 1 && watchers.getText().toString().equals("1"));
        assertEquals(1, shown(root, "Listen to the start."));
        assertEquals("1", watchers.getText().toString());
        long id = server.addCard(1005, "Desk", "<p>Leaders pass the bridge.</p>");
        await(() -> shown(root, "Leaders pass the bridge.") == 1);
        assertEquals(1, shown(root, "Leaders pass the bridge."));
        server.updateCard(1005, id, "<p>Leaders pass the old bridge.</p>");
        await(() -> shown(root, "Leaders pass the old bridge.") == 1);
        assertEquals(0, shown(root, "Leaders pass the bridge."));
        server.deleteCard(1005, id);
        await(() -> shown(root, "Leaders pass the old bridge.") == 0);
        assertEquals(0, shown(root, "Leaders pass the old bridge."));
        // a card that the desk sends as plain text, without a paragraph, shows whole, not short of its last letter
        id = server.addCard(1005, "Desk", "Runners reach the park.");
        await(() -> shown(root, "Runners reach the park.") == 1);
        assertEquals(1, shown(root, "Runners reach the park."));
        server.deleteCard(1005, id);
        await(() -> shown(root, "Runners reach the park.") == 0);
        // the room's connection drops: the app connects again and follows the desk as before
        WebSocketServer rooms = ReflectionHelpers.getField(server, "rooms");
        rooms.getConnections().forEach(socket -> socket.closeConnection(1006, "dropped"));
        await(() -> rooms.getConnections().isEmpty());
        await(() -> rooms.getConnections().size() == 1);
        id = server.addCard(1005, "Desk", "<p>Runners cross the line.</p>");
        await(() -> shown(root, "Runners cross the line.") == 1);
        assertEquals(1, shown(root, "Runners cross the line."));
        server.deleteCard(1005, id);
        await(() -> shown(root, "Runners cross the line.") == 0);

        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12_000, 0));
        ImageView play = root.findViewById(R.id.start_btn);
        play.performClick();
        await(() -> play.getDrawable() != null);
        assertEquals(R.mipmap.icon_audio_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // a guest joins the room, is asked to sign in on commenting, signs in there and comments: the
        // app shows the comment at once, and the room sends it to the other readers only
        LoginManager.getSavedLogin().restoreFromStorage();
        TextBroadcastFragment writer = (TextBroadcastFragment) open(1005, 7).getSupportFragmentManager().getFragments().get(0);
        await(() -> writer.watcherNumView.getText().toString().matches("[2-9]")); // in the room beside the first reader
        assertFalse(writer.commentInputListener.matches("Go runners!"));
        LoginManager.getSavedLogin().createForFlag(0).login(writer.getActivity(), "13800000001", "123456");
        await(() -> LoginManager.getSavedLogin().isLoggedIn());
        writer.commentInputListener.matches("Go runners!");
        await(() -> mine(live) == 1);
        long settled = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(1, mine(live));
        assertEquals(1, mine(writer));
    }

    /** A live with video (flag 9) plays the stream that the room names, until the room says FINISHED. */
    @Test
    public void videoLivePlaysThePushedStreamUntilFinished() {
        NewsDetailActivity activity = open(1006, 9);
        TextVideoBroadcastFragment live = (TextVideoBroadcastFragment) activity.getSupportFragmentManager().getFragments().get(0);
        String stream = server.baseUrl() + "media/budget-live.m3u8";
        await(() -> stream.equals(ReflectionHelpers.getField(live.mVideoView, "videoPath")));
        PlayerWrapper player = ReflectionHelpers.getField(live.mVideoView, "player");
        assertNotNull(player.getMediaPlayer());
        server.endLive(1006);
        await(() -> live.liveEnded);
        await(() -> player.getMediaPlayer() == null);
        assertNull(player.getMediaPlayer());
    }

    private static long mine(TextBroadcastFragment live) {
        return live.chatFragment.comments.list.stream().filter(c -> c.content.equals("Go runners!")).count();
    }

    private static NewsDetailActivity open(long newsId, int flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra("data", new NewsListItemEntity(newsId, flag));
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    /** How many views on screen show this text. */
    private static int shown(View v, String text) {
        int n = v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown() ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += shown(((ViewGroup) v).getChildAt(i), text);
        }
        return n;
    }
}
