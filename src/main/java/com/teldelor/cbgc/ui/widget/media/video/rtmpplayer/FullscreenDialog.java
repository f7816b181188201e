/*
 * Shows a player's container full screen by moving it, while the dialog is started, out of the
 * player and into a dialog-owned PercentFrameLayout with match-parent params. On stop it moves the
 * container back with its original params. Back presses go to the player's onBackClick instead of
 * closing the dialog.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.app.Dialog;
import android.content.Context;
import android.support.percent.PercentFrameLayout;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.teldelor.cbgc.R;

class FullscreenDialog extends Dialog {
    private CoverBasePlayer player;
    private ViewGroup playerContainer;
    private PercentFrameLayout fullscreenContainer;
    private ViewGroup.LayoutParams originalLayoutParams = null;

    FullscreenDialog(final Context context, CoverBasePlayer player) {
        super(context, R.style.FullscreenDialog);
        this.player = player;
        // Playback resumes as soon as the dialog is built, before it is shown.
        this.player.resumePlayback();
        fullscreenContainer = new PercentFrameLayout(context);
        setContentView(fullscreenContainer);
    }

    @Override
    public void onBackPressed() {
        player.onBackClick();
    }

    @Override
    protected void onStart() {
        super.onStart();
        playerContainer = player.mPlayerContainer;
        // The container must leave the player before addView, because Android rejects adding a
        // child that still has a parent.
        player.removeView(playerContainer);
        fullscreenContainer.addView(playerContainer);
        originalLayoutParams = playerContainer.getLayoutParams();
        playerContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onStop() {
        // Reverses onStart: the container is taken out of the dialog's layout first, so it can be
        // re-added to the player.
        fullscreenContainer.removeView(playerContainer);
        player.addView(playerContainer);
        super.onStop();
        playerContainer.setLayoutParams(originalLayoutParams);
    }
}
