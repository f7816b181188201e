/*
 * Adds a swappable render view and touch gestures to the base cover player. setRenderView installs
 * a DisplayHost in the texture container and registers renderCallback. Its surface events bind the
 * media player to the surface, open the video once a surface exists, or seek and resume after a
 * size change. In fullscreen, a drag on the surface container becomes a seek when horizontal or a
 * volume change when vertical, each shown in its own overlay dialog. A tap without a drag toggles
 * the controls. Every constructor calls initRender, which takes the SurfaceRenderView branch of
 * setRender.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.TimeFormat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class RtmpVideoView extends CoverBasePlayer {
    public static String TAG = "RtmpVideoView";
    protected Dialog             volumeDialog;
    protected ProgressBar        volumeProgressBar;
    /**
     * Both flags reset on ACTION_DOWN. At most one becomes true per touch, because once either is
     * set the choice is not made again.
     */
    protected boolean changingVolume    = false;
    protected boolean changingProgress  = false;
    protected float  touchStartX;
    protected float  touchStartY;
    /**
     * Drag distance in pixels, on either axis, before a touch counts as a seek or a volume
     * gesture.
     */
    protected int    touchThreshold     = 80;
    /**
     * Playback position when the seek drag was recognised. seekPosition is computed from it plus
     * the drag offset.
     */
    protected long   startPosition;
    protected       int  seekPosition;
    /**
     * Applied to every render view that setRender or setRenderView installs.
     */
    private int             aspectRatio    = 4;
    private DisplayHost.RenderCallback renderCallback = new DisplayHost.RenderCallback() {
        @Override
        public void onSurfaceDestroyed(DisplayHost.DisplayCallback callback) {
            // Callbacks from a host other than the current displayHost are logged and ignored.
            // This keeps events from a replaced render view from touching the player.
            if (callback.getHost() != displayHost) {
                Log.e(TAG, "onSurfaceDestroyed: unmatched render callback\n");
                return;
            }

            // after we return from this we can't use the surface any more
            displayCallback = null;
            player.clearSurface();
        }

        @Override
        public void onSurfaceCreated(DisplayHost.DisplayCallback callback, int width, int height) {
            if (callback.getHost() != displayHost) {
                Log.e(TAG, "onSurfaceCreated: unmatched render callback\n");
                return;
            }

            // The callback is kept for binding. An existing media player is bound at once;
            // otherwise a non-empty videoPath is opened now that a surface exists.
            displayCallback = callback;
            if (player.getMediaPlayer() != null) {
                onPlayerCreated(player.getMediaPlayer(), displayCallback);
            }else{
                if (!TextUtils.isEmpty(videoPath)) {
                    openVideo();
                }
            }

        }

        @Override
        public void onSurfaceChanged(DisplayHost.DisplayCallback callback, int format, int width, int height) {
            if (callback.getHost() != displayHost) {
                Log.e(TAG, "onSurfaceChanged: unmatched render callback\n");
                return;
            }

            lastProgress = width;
            lastBuffer = height;

            boolean playing = player.isPlayingState();

            boolean valid = true;
            // When the host needs the surface to match the video size, a mismatch marks the change
            // invalid and playback is not resumed.
            if (displayHost.requiresSizeMatch()) {
                if (videoWidth != width || videoHeight != height) {
                    valid = false;
                }
            }

            if (player.getMediaPlayer() != null && playing && valid) {
                // Restores the saved position before resuming, skipping the seek when the position
                // is 0.
                if (currentPosition != 0)
                    player.seekTo(currentPosition);
                if(player.isPlayingState()){
                    resumePlayback();
                }
            }
        }
    };


    public RtmpVideoView(Context context) {
        super(context);
        initRender();
    }

    public RtmpVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRender();
    }

    public RtmpVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRender();
    }

    protected void initRender() {
        // Takes the case 2 branch, a SurfaceRenderView, then hides the right container.
        setRender(2);
        mRightContainer.setVisibility(GONE);
    }

    protected void dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }

    protected void dismissProgressDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // The dialog and its four child views are built once and reused. Later calls only update
        // the text, progress and icon.
        if (dialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.media_progress_dialog, null);
            loadingBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            statusText = (TextView) localView.findViewById(R.id.tv_current);
            infoText = (TextView) localView.findViewById(R.id.tv_duration);
            overlayImage = (ImageView) localView.findViewById(R.id.duration_image_tip);

            dialog = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            dialog.setContentView(localView);
            dialog.getWindow().addFlags(8);
            dialog.getWindow().addFlags(32);
            dialog.getWindow().addFlags(16);
            dialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            // Anchored at the top centre and pushed down by the margin dimension.
            localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.jc_progress_dialog_margin_top);
            dialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        statusText.setText(seekTime);
        infoText.setText(getContext().getString(R.string.video_time_place, totalTime));
        // Progress and icon are updated only for a positive duration, which avoids dividing by
        // zero. For example, 150000 of 600000 gives 25. Positive deltaX shows the forward icon,
        // while zero or negative shows the backward one. The product seekTimePosition * 100
        // overflows int above about 21474836 ms.
        if (totalTimeDuration > 0) {
            loadingBar.setProgress(seekTimePosition * 100 / totalTimeDuration);
            if (deltaX > 0) {
                overlayImage.setBackgroundResource(R.mipmap.ic_media_forward);
            } else {
                overlayImage.setBackgroundResource(R.mipmap.ic_media_backward);
            }
        }
    }

    /**
     * @param volumePercent 音量百分比
     */
    protected void showVolumeDialog(int volumePercent) {
        // Built on first use like the progress dialog, but anchored to the left edge and centred
        // vertically.
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.media_volume_dialog, null);
            volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            volumeDialog = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            volumeDialog.setContentView(localView);
            volumeDialog.getWindow().addFlags(8);
            volumeDialog.getWindow().addFlags(32);
            volumeDialog.getWindow().addFlags(16);
            volumeDialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = volumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            localLayoutParams.x = getContext().getResources().getDimensionPixelOffset(R.dimen
                    .jc_volume_dialog_margin_left);
            volumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        volumeProgressBar.setProgress(volumePercent);
    }

    @Override
    protected void onPlayerCreated(IMediaPlayer player, DisplayHost.DisplayCallback callback) {
        // A null player is ignored. A null callback detaches the player's display; otherwise the
        // callback binds the player to its surface.
        if (player == null)
            return;
        if (callback == null) {
            player.setDisplay(null);
            return;
        }
        callback.bindTo(player);
    }

    @Override
    protected void initView() {
        super.initView();

        if (player.isPrepared()) {
            setStateAndUi(1);
        }

    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                // Rotation is stored so setRenderView can apply it to a later host, and it is
                // pushed to the current host if there is one. The base class still receives every
                // info event.
                videoRotation = extra;
                Log.d(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                if (displayHost != null)
                    displayHost.setVideoRotation(extra);
                break;
            default:
                // do nothing
                break;
        }

        return super.onInfo(mp, what, extra);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i(TAG, "onTouch surfaceContainer actionDown [" + this.hashCode() + "] ");
                    // userSeeking stays true from down to up, whatever the gesture turns out to
                    // be.
                    userSeeking = true;
                    touchStartX = x;
                    touchStartY = y;
                    changingVolume = false;
                    changingProgress = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    Log.i(TAG, "onTouch surfaceContainer actionMove [" + this.hashCode() + "] ");
                    float deltaX = x - touchStartX;
                    float deltaY = y - touchStartY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    // The gesture kind is chosen only in fullscreen, and only while neither flag
                    // is set. Horizontal wins when both axes pass the threshold. On a live stream,
                    // a horizontal drag never starts a seek.
                    if (isFullscreen && !changingProgress && !changingVolume) {
                        if ((absDeltaX > touchThreshold) || (absDeltaY > touchThreshold)) {
                            if (absDeltaX > touchThreshold) {
                                changingProgress = !player.isLiveStream();
                                startPosition = player.getCurrentPosition();
                            } else {
                                changingVolume = true;
                                // Starting volume for the gesture. Each move sets the volume from
                                // this value plus the whole drag so far, not step by step.
                                lastVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            }
                        }
                    }
                    if (changingProgress) {
                        // The seek is only previewed while the player can seek both ways. The
                        // actual seek waits for ACTION_UP.
                        if (player.canSeekBackward() && player.canSeekForward()) {
                            int duration = player.getDuration();
                            // A full screen-width drag moves by the whole duration. Example:
                            // duration 600000 ms, deltaX 540, screenWidth 1080 gives startPosition
                            // + 300000. The result is clamped to the range 0 to duration.
                            seekPosition = (int) (startPosition + ((duration * deltaX) / screenWidth));
                            if (seekPosition > duration) {
                                seekPosition = duration;
                            }
                            if (seekPosition < 0) {
                                seekPosition = 0;
                            }
                            String seekTime = TimeFormat.formatTime(seekPosition);
                            totalTimeText = TimeFormat.formatTime(duration);
                            showProgressDialog(deltaX, seekTime, seekPosition, totalTimeText, duration);
                        }
                    }
                    if (changingVolume) {
                        // Screen y grows downward, so the sign is flipped to make an upward drag
                        // raise the volume. A drag of a third of screenHeight spans the full
                        // range. For example, max 15 with a 640 px drag up on a 1920 px screen
                        // gives deltaV 15.
                        deltaY = -deltaY;
                        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int deltaV = (int) (max * deltaY * 3 / screenHeight);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, lastVolume + deltaV, 0);

                        // 当前音量百分比
                        int volumePercent = (int) (lastVolume * 100 / max + deltaY * 3 * 100 / screenHeight);
                        showVolumeDialog(volumePercent);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    Log.i(TAG, "onTouch surfaceContainer actionUp [" + this.hashCode() + "] ");
                    userSeeking = false;
                    dismissProgressDialog();
                    dismissVolumeDialog();
                    if (changingProgress) {
                        // The seek happens only on release. The bars divide by 1 when the duration
                        // is 0, so the division cannot fail.
                        player.seekTo(seekPosition);
                        int duration = player.getDuration();
                        int progressBar = seekPosition * 100 / (duration == 0 ? 1 : duration);
                        mProgressBar.setProgress(progressBar);
                    }
                    if (changingProgress) {
                        int duration = player.getDuration();
                        int progressBar = seekPosition * 100 / (duration == 0 ? 1 : duration);
                        mBottomProgressBar.setProgress(progressBar);
                    }

                    // 音量和进度条都没有调整的话，Up Event就是一个点击事件
                    if (!changingProgress && !changingVolume) {
                        Log.i(TAG, "onTouch surfaceContainer actionUp [" + this.hashCode() + "] showUI");
                        toggleUi();
                    }
                    break;
            }
        }

        // Always returns false, so the touch is reported as not consumed.
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        super.onVideoSizeChanged(mp, width, height, sar_num, sar_den);

        // Size and sample aspect ratio go to the host only when both dimensions, as read after the
        // base call, are non-zero.
        if (videoWidth != 0 && videoHeight != 0) {
            if (displayHost != null) {
                displayHost.setVideoSize(videoWidth, videoHeight);
                displayHost.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
            }
        }
    }

    /**
     * Set Render View
     */
    public void setRender(int render) {
        DisplayHost renderView = null;
        switch (render) {
            // Case 0 leaves renderView null, so setRenderView only removes the current host.
            // Values other than 0 to 2 are logged and change nothing.
            case 0:
                break;
            case 1:
                renderView = new TextureRenderView(getContext());
                break;
            case 2:
                SurfaceRenderView surfaceRenderView = new SurfaceRenderView(getContext());
                renderView = surfaceRenderView;
                // If a media player already exists, the new surface view is bound to it and given
                // its video size, sample aspect ratio and aspectRatio before it is installed.
                if (player != null && player.getMediaPlayer()!=null) {
                    surfaceRenderView.getSurfaceHolder().bindTo(player.getMediaPlayer());
                    surfaceRenderView.setVideoSize(player.getMediaPlayer().getVideoWidth(), player.getMediaPlayer().getVideoHeight());
                    surfaceRenderView.setVideoSampleAspectRatio(player.getMediaPlayer().getVideoSarNum(), player.getMediaPlayer().getVideoSarDen());
                    surfaceRenderView.setAspectRatio(aspectRatio);
                }
                break;
            default:
                Log.e(TAG, String.format(Locale.getDefault(), "invalid render %d\n", render));
                return;
        }
        setRenderView(renderView);
    }

    /**
     * Set Render View
     */
    public void setRenderView(DisplayHost renderView) {
        // The old host is detached from the player, unregistered and removed from the container
        // before any new one is added. Its view leaves the container and its callbacks stop.
        if (displayHost != null) {
            this.player.setDisplay((SurfaceHolder) null);

            View renderUIView = this.displayHost.getView();
            this.displayHost.removeRenderCallback(this.renderCallback);
            this.displayHost = null;
            mTextureViewContainer.removeView(renderUIView);
        }
        if (renderView == null)
            return;

        this.displayHost = renderView;
        // Video size and sample aspect ratio are applied only when positive, so a host installed
        // before the video reports its size keeps its defaults.
        renderView.setAspectRatio(aspectRatio);
        if (videoWidth > 0 && videoHeight > 0)
            renderView.setVideoSize(videoWidth, videoHeight);
        if (videoSarNum > 0 && videoSarDen > 0)
            renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);

        View renderUIView = this.displayHost.getView();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        renderUIView.setLayoutParams(lp);
        mTextureViewContainer.addView(renderUIView);

        // Touches on the container reach onTouch, which drives the seek and volume gestures. The
        // host's callbacks and rotation are set only after its view is attached.
        mTextureViewContainer.setOnTouchListener(this);
        displayHost.addRenderCallback(this.renderCallback);
        displayHost.setVideoRotation(videoRotation);
    }

}
