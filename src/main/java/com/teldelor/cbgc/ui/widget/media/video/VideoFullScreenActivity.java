/*
 * Hosts a player in fullscreen. start stores the player class, URL, state and setUp arguments in
 * static fields and launches the activity, and onCreate reads them back. onCreate hides the system
 * bars, keeps the screen on, builds a new player of the given class by reflection, and sets it up
 * in fullscreen with the saved state. It then either auto-plays or makes the new player
 * PlayerManager's listener. Back and pause go through the player's fullscreen exit methods.
 */
package com.teldelor.cbgc.ui.widget.media.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;

/**
 *   视频全屏
 */
public class VideoFullScreenActivity extends Activity {

    /**
     * These fields are static because start passes nothing through the Intent; a second start
     * overwrites them.
     */
    public static String url;
    static int state = -1;
    static boolean isAutoPlay;
    static Class playerClass;
    static Object[] args;
    private VideoPlayer videoPlayer;

    static void start(Context context, int state, String url, Class jcvd, Object... args) {
        VideoFullScreenActivity.state = state;
        // start always resets auto-play to false.
        VideoFullScreenActivity.isAutoPlay = false;
        VideoFullScreenActivity.url = url;
        VideoFullScreenActivity.playerClass = jcvd;
        VideoFullScreenActivity.args = args;
        Intent intent = new Intent(context, VideoFullScreenActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        videoPlayer.quitFullscreen();
    }

    @Override
    @SuppressLint("InlinedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        // Hiding the navigation bar with sticky immersive mode needs API level 19 or higher.
        if (Build.VERSION.SDK_INT >= 19) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            // playerClass needs a public constructor that takes a Context; any failure leaves
            // videoPlayer null, and the activity then finishes below.
            Constructor constructor = playerClass.getConstructor(Context.class);
            videoPlayer = (VideoPlayer) constructor.newInstance(this);
            videoPlayer.createdForFullscreen = true;
            setContentView(videoPlayer);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            //do nothing.
        }

        if (videoPlayer == null) {
            finish();
            return;
        }
        videoPlayer.isFullscreen = true;
        videoPlayer.isAutoPlay = isAutoPlay;
        videoPlayer.setUp(VideoFullScreenActivity.url, VideoFullScreenActivity.args);
        videoPlayer.setStateAndUi(state);
        videoPlayer.addTextureView();
        if (videoPlayer.isAutoPlay) {
            videoPlayer.startButton.performClick();
        } else {
            // Without auto-play, PlayerManager's listener is switched to this player. In state 5,
            // non-live video also seeks to the current position.
            VideoPlayer.isSwitchingToFullscreen = true;

            PlayerManager.getInstance().setListener(videoPlayer); // 全屏播放

            if (state == 5) {
                if (!videoPlayer.isLive()) { // 不是直播
                    PlayerManager.getInstance().seekTo(PlayerManager.getInstance().getCurrentPosition());
                }
            }

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        VideoPlayer.onFullscreenPause();
    }
}
