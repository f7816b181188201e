/*
 * Extends the base cover player with a VR mode built on MDVRLibrary: a stereo fullscreen mode that
 * hides every overlay, a motion lock toggle, and media-player callbacks that skip the base
 * handling while the player reports VR. setVideoMode must run before any handler that uses
 * vrLibrary or activity, because only it sets them. Fullscreen swaps mPlayerContainer's layout
 * params for match-parent ones and later restores the params saved on first entry. The screen mode
 * kept by player chooses between the stereo, VR and base branches of changeUiTo.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.support.percent.PercentFrameLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.asha.vrlib.MDVRLibrary;
import com.teldelor.cbgc.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CoverVrPlayerView extends CoverBasePlayer {

    /**
     * Activity given to setVideoMode. Every vrLibrary mode switch below passes it.
     */
    private Activity activity;

    private MDVRLibrary vrLibrary;

    GLSurfaceView glSurfaceView;
    /**
     * Container params captured on the first enterFullscreen and put back by exitFullscreen.
     */
    private PercentFrameLayout.LayoutParams savedLayoutParams;

    public CoverVrPlayerView(Context context) {
        super(context);
    }

    public CoverVrPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoverVrPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the VR library on the activity, for a video (true) or a still panorama (false); the
     * stand-in library draws neither.
     */
    public void setVideoMode(Activity activity, boolean video) {
        this.activity = activity;
        // Each call creates a fresh library instance, so no earlier library state carries over.
        vrLibrary = new MDVRLibrary();
    }

    private void unlockMotion(){
        // Sets interactive mode 2, the value onLockClick treats as unlocked, and shows the unlock
        // icon to match.
        vrLibrary.switchInteractiveMode(activity, 2);
        mLockMotionBtn.setImageResource(R.drawable.vr_unlock_motion_btn);
    }

    private void lockMotion(){
        // Sets interactive mode 3, which onLockClick treats as locked, and shows the lock icon.
        vrLibrary.switchInteractiveMode(activity, 3);
        mLockMotionBtn.setImageResource(R.drawable.vr_lock_motion_btn);
    }


    /**
     * Returns false only in stereo fullscreen. onBackClick uses this to choose the stereo exit
     * path.
     */
    public boolean updateStartIcon() {
        return player.getScreenMode() != PlayerWrapper.ScreenMode.FULLSCREEN_STEREO;
    }
    @Override
    protected void changeUiTo(int state, boolean setUi) {
        // Stereo fullscreen hides all overlays whatever state or setUi are, and returns before the
        // base class can show any of them.
        if (player.getScreenMode() == PlayerWrapper.ScreenMode.FULLSCREEN_STEREO) {
            mRightContainer.setVisibility(INVISIBLE);
            mTopContainer.setVisibility(INVISIBLE);
            mBottomContainer.setVisibility(INVISIBLE);
            mMiddleContainer.setVisibility(INVISIBLE);
            mStartButton.setVisibility(INVISIBLE);
            mThumbImageView.setVisibility(INVISIBLE);
            return;
        }
        // In VR mode the start button stays hidden. setUi true hides the overlays and cancels
        // pending hide tasks; false shows them and starts the auto-hide timer. controllersShown
        // records which of the two was applied.
        if (player.isVr()) {
            mStartButton.setVisibility(INVISIBLE);
            if(setUi){
                mRightContainer.setVisibility(INVISIBLE);
                mBottomContainer.setVisibility(INVISIBLE);
                mMask.setVisibility(INVISIBLE);
                mTopContainer.setVisibility(INVISIBLE);
                controllersShown = false;
                cancelHideTasks();
            }else{
                mRightContainer.setVisibility(VISIBLE);
                mBottomContainer.setVisibility(VISIBLE);
                mMask.setVisibility(VISIBLE);
                mTopContainer.setVisibility(VISIBLE);
                controllersShown = true;
                startHideTimer();
            }
            return;
        }
        super.changeUiTo(state, setUi);
    }

    @Override
    protected void initView() {
        super.initView();
        mRightContainer.setVisibility(VISIBLE);
        glSurfaceView = new GLSurfaceView(getContext());
        glSurfaceView.setLayoutParams(new PercentFrameLayout.LayoutParams(PercentFrameLayout.LayoutParams.MATCH_PARENT, PercentFrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onLockClick() {
        // Modes 1, 3, 4 and 5 lead to unlock and mode 2 to lock. Any other value leaves the mode
        // and icon unchanged.
        int type = vrLibrary.getInteractiveMode();
        switch (type){
            case 1:
            case 3:
            case 4:
            case 5:
                unlockMotion();
                break;
            case 2:
                lockMotion();
                break;
        }
    }

    @Override
    public void onVrBackClick() {
        // Leaves fullscreen and resets the screen mode to NORMAL before updateUiByState, so the UI
        // is rebuilt for normal mode. The right container is shown again afterwards.
        exitFullscreen();
        player.setScreenMode(PlayerWrapper.ScreenMode.NORMAL);
        vrLibrary.switchDisplayMode(activity, 101);
        vrLibrary.setAntiDistortionEnabled(false);
        mSterroBackBtn.setVisibility(GONE);
        updateUiByState();
        mRightContainer.setVisibility(VISIBLE);
    }

    @Override
    public void onSwitchStereoClick() {
        // Stereo is entered only while playing or in VR mode. Entering it sets interactive mode 3,
        // the same value lockMotion uses.
        if(player.isPlaying() || player.isVr()){
            enterFullscreen();
            player.setScreenMode(PlayerWrapper.ScreenMode.FULLSCREEN_STEREO);
            vrLibrary.switchDisplayMode(activity, 102);
            vrLibrary.setAntiDistortionEnabled(true);
            vrLibrary.switchInteractiveMode(activity, 3);
            mSterroBackBtn.setVisibility(VISIBLE);
            hideControllers();
        }
    }

    @Override
    protected void onBackClick() {
        if(!updateStartIcon()){
            onVrBackClick();
        }else{
            super.onBackClick();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if(!player.isVr()){
            super.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if(!player.isVr()){
            super.onCompletion(mp);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        // In VR mode this returns true at once, so the event counts as handled and the base class
        // never runs. Otherwise the base result is returned; onInfo below works the same way.
        return player.isVr() || super.onError(mp, what, extra);
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        return player.isVr() || super.onInfo(mp, what, extra);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if(!player.isVr()){
            super.onPrepared(mp);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press on the controller container toggles the overlays, and the base handler still
        // receives the event afterwards.
        if(v.getId() == R.id.controller_container){
            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    toggleUi();
                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        // Size reports are passed on only once the player is prepared; earlier ones are dropped.
        if(player.isPrepared()){
            super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);
        }
    }

    @Override
    public void exitFullscreen() {
        isFullscreen = false;
        updateOrientation();
        mPlayerContainer.setLayoutParams(savedLayoutParams);
        mFullscreenButton.setImageResource(R.drawable.fullscreen_btn);

    }

    @Override
    public void enterFullscreen() {
        isFullscreen = true;
        updateOrientation();
        // Saved only on the first entry, so entering again without exiting does not overwrite the
        // original params with the fullscreen ones.
        if (savedLayoutParams == null) {
            savedLayoutParams = (PercentFrameLayout.LayoutParams) mPlayerContainer.getLayoutParams();
        }
        PercentFrameLayout.LayoutParams fullLayoutParams = new PercentFrameLayout.LayoutParams(PercentFrameLayout.LayoutParams.MATCH_PARENT, PercentFrameLayout.LayoutParams.MATCH_PARENT);
        mPlayerContainer.setLayoutParams(fullLayoutParams);
        mFullscreenButton.setImageResource(R.drawable.fullscreen_back_btn);
    }


    @Override
    public void pausePlayback(){
        // The base pause runs only outside VR, while the VR library is paused whenever it exists.
        // resumePlayback mirrors this order.
        if(!player.isVr()){
            super.pausePlayback();
        }
        if(vrLibrary!=null){
            vrLibrary.onPause(getContext());
        }
    }

    @Override
    public void resumePlayback(){
        if(!player.isVr()){
            super.resumePlayback();
        }
        if(vrLibrary != null){
            vrLibrary.onResume(getContext());
        }
    }

}
