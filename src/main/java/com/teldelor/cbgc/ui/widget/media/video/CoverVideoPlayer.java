/*
 * Adds a cover image, title bar, bottom progress strip, seek and volume dialogs and an auto-hiding
 * control layer to VideoPlayer. setStateAndUi maps each numeric player state to one of the
 * show/hide methods, which set the visibility of the containers inherited from the base class.
 * When the user taps, toggleControls picks a second layout for the same state. Taps and touches
 * restart a 2.5 s timer whose task runs on the timer thread and posts the hiding of the controls
 * back to the UI thread. Playback from the cover goes through startPlayback, which reports the
 * click to a static listener first.
 */
package com.teldelor.cbgc.ui.widget.media.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.NetworkUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CoverVideoPlayer extends VideoPlayer {
    /**
     * Static, so one Timer is shared by every instance: startDismissTimer on any player cancels
     * whatever Timer is pending, while hideTask belongs to each instance.
     */
    protected static Timer hideTimer; //播放暂停图片消失 timer
    public LinearLayout topLayout; //顶部布局
    public ImageView backButton; //返回按钮
    public ProgressBar bottomProgressBar; //底部的进度条
    public TextView titleTextView; //顶部的标题
    public ImageView thumbImageView; //封面图
    public ProgressBar loadingProgressBar; //加载的loading

    protected HideControlsTask hideTask;//隐藏 任务

    /**
     * Created on the first seek gesture and then reused; the four views below are looked up in its
     * layout at that moment and stay null until then.
     */
    protected Dialog progressDialog; //调整视频进度
    protected ProgressBar durationProgressBar; //调整视频进度的进度
    protected TextView durationCurrentTextView; //调整视频进度的当前时间
    protected TextView durationTextView; //调整视频进度的总时间
    protected ImageView durationImageView; //调整视频进度显示的箭头

    /**
     * Created on the first volume gesture and then reused, like progressDialog.
     */
    protected Dialog volumeDialog; // 调节音量
    protected ProgressBar volumeProgressBar; //音量进度


    /**
     * Set through setBuriedPointStandard; while it is null, no click events are reported.
     */
    protected static BuriedPointListener buriedPoint;//埋点接口

    /**
     * 从封面开始播放
     */
    private void startPlayback() {
        // Reports the cover tap before preparing, then arms the hide timer so the controls fade
        // 2.5 s after playback starts.
        if (buriedPoint != null) {
            CoverVideoPlayer.buriedPoint.onClickStartThumb(url, objects);
        }
        prepareVideo();
        startDismissTimer();
    }

    /**
     * 按当前状态切换控制栏
     */
    private void toggleControls() {
        // Each state has two layouts, and the current visibility of bottomContainer chooses
        // between them, so repeated taps alternate. For example, in state 5 a visible bottom bar
        // leads to showBottomProgressUi, which hides it, and the next tap calls showPausedUi.
        // States not listed, such as 0 and 7, change nothing here.
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hideControls();
            } else {
                showPlayingUi();
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showSeekingUi();
            } else {
                showControlsUi();
                maskContainer.setVisibility(View.VISIBLE);
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showBottomProgressUi();
            } else {
                showPausedUi();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                hideCompletedUi();
            } else {
                showCompletedUi();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                showBufferingUi();
            } else {
                showLoadingUi();
            }
        }
        // Runs after every branch: while the middle area is shown, the mask is forced visible even
        // if the branch just set it GONE.
        if (middleContainer.getVisibility() == View.VISIBLE) {
            maskContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 正常 ui
     */

    private void showNormalUi() {
        // Idle layout: the cover and start button are visible, and the bottom bar and middle area
        // are hidden.
        maskContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        middleContainer.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartButtonImage();
    }

    /**
     * 播放
     */
    private void showPlayingUi() {

        // Keeps the start button hidden and shows the middle area with its loading spinner.
        topContainer.setVisibility(View.VISIBLE);
        maskContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        middleContainer.setVisibility(View.VISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        loadingProgressBar.setVisibility(View.VISIBLE);
    }

    //隐藏控件
    private void hideControls() {
        // Unlike hideAllUi, this leaves middleContainer as it was.
        maskContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 播放显示控制栏
     */
    private void showControlsUi() {

        maskContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        middleContainer.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartButtonImage();
    }

    /**
     * 播放滑动显示控制栏
     */
    private void showSeekingUi() {
        // Starts from everything hidden, then shows only the thin bottom strip for non-live video;
        // live streams keep it hidden.
        hideAllUi();
        maskContainer.setVisibility(View.GONE);
        middleContainer.setVisibility(View.INVISIBLE);
        if (!isLive()) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 暂停
     */
    private void showPausedUi() {

        maskContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        middleContainer.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartButtonImage();
    }

    /**
     * 暂停底部进度显示
     */
    private void showBottomProgressUi() {
        // Only the thin bottom strip remains, whatever the stream type.
        hideAllUi();
        bottomProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * loading
     */
    private void showLoadingUi() {

        topContainer.setVisibility(View.VISIBLE);
        maskContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        middleContainer.setVisibility(View.VISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        // The strip is shown for non-live content only, as in the other layouts that check isLive.
        if (!isLive()) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 缓冲
     */
    private void showBufferingUi() {

        // Hides both bars but keeps the mask and the middle area visible, so only the buffering
        // indicator and the strip appear.
        topContainer.setVisibility(View.INVISIBLE);
        maskContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        middleContainer.setVisibility(View.VISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        if (!isLive()) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
        updateStartButtonImage();
    }

    /**
     * 隐藏所有UI
     */
    private void hideAllUi() {
        maskContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        middleContainer.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * 播放结束
     */
    private void showCompletedUi() {

        maskContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.VISIBLE);
        middleContainer.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.VISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
        updateStartButtonImage();
    }

    /**
     * 结束
     */
    private void hideCompletedUi() {

        // Keeps the cover and start button visible after the bars are hidden, so a replay can
        // still be started.
        maskContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.VISIBLE);
        middleContainer.setVisibility(View.INVISIBLE);
        thumbImageView.setVisibility(View.VISIBLE);
        if (!isLive()) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            bottomProgressBar.setVisibility(View.INVISIBLE);
        }
        updateStartButtonImage();
    }

    /**
     * 错误
     */
    private void showErrorUi() {
        maskContainer.setVisibility(View.VISIBLE);
        // Live streams and replays keep both bars and the middle area visible. Other video shows
        // only the start button, and updateStartButtonImage gives it the error icon while the
        // state is 7.
        if (isLive() || isLiveReplay()) {
            topContainer.setVisibility(View.VISIBLE);
            bottomContainer.setVisibility(View.VISIBLE);
            startButton.setVisibility(View.INVISIBLE);
            middleContainer.setVisibility(View.VISIBLE);
        } else {
            topContainer.setVisibility(View.INVISIBLE);
            bottomContainer.setVisibility(View.INVISIBLE);
            startButton.setVisibility(View.VISIBLE);
            loadingProgressBar.setVisibility(View.INVISIBLE);
            updateStartButtonImage();
        }
        thumbImageView.setVisibility(View.INVISIBLE);
        bottomProgressBar.setVisibility(View.INVISIBLE);
    }


    /**
     * 更改播放图片
     */
    private void updateStartButtonImage() {
        // State 2 shows pause and state 7 shows the error icon; every other state shows a play
        // icon, small or large by useSmallPlayIcon.
        if (currentState == 2) {
            startButton.setImageResource(R.mipmap.ic_media_pause);
        } else if (currentState == 7) {
            startButton.setImageResource(R.mipmap.ic_media_error_normal);
        } else if (useSmallPlayIcon) {
            startButton.setImageResource(R.mipmap.ic_media_play_small);
        } else {
            startButton.setImageResource(R.mipmap.ic_media_play);
        }
    }

    private void startDismissTimer() {
        // A cancelled Timer cannot schedule again, so a new Timer and task are made each time.
        // Repeated calls therefore keep pushing the hide 2.5 s into the future.
        cancelDismissTimer();
        hideTimer = new Timer();
        hideTask = new HideControlsTask();
        //显示2.5s后隐藏
        hideTimer.schedule(hideTask, 2500);
    }

    /**
     * The null checks cover the case where no timer has been started yet.
     */
    private void cancelDismissTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    protected class HideControlsTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so the view changes are posted to the UI
            // thread. Nothing is hidden in states 0, 6 and 7, or when the context is not an
            // Activity.
            if (currentState != 0
                    && currentState != 7
                    && currentState != 6
                    && getContext() != null
                    && getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides the bars, mask and start button, but shows the thin bottom strip
                        // in their place; the middle area is left untouched.
                        bottomContainer.setVisibility(View.INVISIBLE);
                        topContainer.setVisibility(View.INVISIBLE);
                        bottomProgressBar.setVisibility(View.VISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        maskContainer.setVisibility(GONE);
                    }
                });
            }
        }
    }


    public CoverVideoPlayer(Context context) {
        super(context);
    }

    public CoverVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Stores the listener here and passes it to the base class; initViews forwards it again to
     * each player created afterwards.
     */
    public static void setBuriedPointStandard(BuriedPointListener buriedPointStandard) {
        buriedPoint = buriedPointStandard;
        VideoPlayer.setBuriedPoint(buriedPointStandard);
    }

    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        super.showVolumeDialog(deltaY, volumePercent);

        // After the base handling, the dialog is built once, shown if hidden, and its bar set to
        // volumePercent on every gesture step.
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.media_volume_dialog, null);
            volumeProgressBar = (ProgressBar) localView.findViewById(R.id.volume_progressbar);
            volumeDialog = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            volumeDialog.setContentView(localView);
            // These three flags keep the dialog from taking focus or touches, so the running swipe
            // keeps reaching the player; -2 is WRAP_CONTENT.
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            volumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            volumeDialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams layoutParams = volumeDialog.getWindow().getAttributes();
            // Placed at the left edge, centred vertically and shifted right by a dimension
            // resource.
            layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            layoutParams.x = getContext().getResources().getDimensionPixelOffset(R.dimen.jc_volume_dialog_margin_left);
            volumeDialog.getWindow().setAttributes(layoutParams);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }
        volumeProgressBar.setProgress(volumePercent);
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        if (progressDialog == null) {
            View localView = LayoutInflater.from(getContext()).inflate(R.layout.media_progress_dialog, null);
            durationProgressBar = (ProgressBar) localView.findViewById(R.id.duration_progressbar);
            durationCurrentTextView = (TextView) localView.findViewById(R.id.tv_current);
            durationTextView = (TextView) localView.findViewById(R.id.tv_duration);
            durationImageView = (ImageView) localView.findViewById(R.id.duration_image_tip);
            progressDialog = new Dialog(getContext(), R.style.jc_style_dialog_progress);
            progressDialog.setContentView(localView);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressDialog.getWindow().setLayout(-2, -2);
            WindowManager.LayoutParams localLayoutParams = progressDialog.getWindow().getAttributes();
            // Placed at the top, centred horizontally and shifted down by a dimension resource.
            localLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            localLayoutParams.y = getResources().getDimensionPixelOffset(R.dimen.jc_progress_dialog_margin_top);
            progressDialog.getWindow().setAttributes(localLayoutParams);

        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        durationCurrentTextView.setText(seekTime);
        durationTextView.setText(getContext().getString(R.string.video_time_place, totalTime));
        // Percent of the seek target. For example, seekTimePosition 30000 of totalTimeDuration
        // 120000 gives 3000000 / 120000 = 25.
        durationProgressBar.setProgress(seekTimePosition * 100 / totalTimeDuration);
        // The forward arrow appears only for a positive deltaX; zero counts as backward.
        if (deltaX > 0) {
            durationImageView.setBackgroundResource(R.mipmap.ic_media_forward);
        } else {
            durationImageView.setBackgroundResource(R.mipmap.ic_media_backward);
        }
    }

    @Override
    protected void updateProgress(int percent, int secondaryProgress, int currentTime, int totalTime) {
        super.updateProgress(percent, secondaryProgress, currentTime, totalTime);
        // Zero values are skipped, so the strip keeps its last value on such updates;
        // resetProgress is what sets it back to 0.
        if (percent != 0) {
            bottomProgressBar.setProgress(percent);
        }
        if (secondaryProgress != 0) {
            bottomProgressBar.setSecondaryProgress(secondaryProgress);
        }
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        titleTextView = (TextView) findViewById(R.id.video_title);
        backButton = (ImageView) findViewById(R.id.video_back);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        // Selecting the title lets it scroll as a marquee if its layout enables marquee
        // ellipsizing.
        titleTextView.setSelected(true);
        // Taps on the cover and the back button are handled in onClick below.
        thumbImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        VideoPlayer.setBuriedPoint(buriedPoint);
    }

    @Override
    public boolean setUp(String url, Object... objects) {
        // These per-video flags are reset before any check, so even a rejected call clears them.
        useSmallPlayIcon = false;
        livePlayClicked = false;
        // objects[0] becomes the title, so an empty array is refused before the base class sees
        // it.
        if (objects.length == 0) {
            return false;
        }
        if (super.setUp(url, objects)) {
            titleTextView.setText(objects[0].toString()); //标题
            // Title hiding defaults to isFullscreen and is overridden by objects[2] (a Boolean);
            // objects[3] (an Integer) sets fullscreenOrientation, which is otherwise -1. Both
            // casts unbox, so other types there throw.
            boolean isHideTitle = isFullscreen; //是否隐藏标题
            fullscreenOrientation = -1;//全屏幕的方向
            if (objects.length > 2) {
                isHideTitle = (boolean) objects[2];
            } //设置是否隐藏标题
            if (objects.length > 3) {
                fullscreenOrientation = (int) objects[3];
            } //全屏幕方向设置
            // Outside fullscreen the title is hidden either way, and the back button is hidden
            // only when title hiding is off. For example, two objects and no fullscreen hide both
            // views.
            if (!isFullscreen && !isHideTitle) {
                backButton.setVisibility(View.GONE);
                titleTextView.setVisibility(View.GONE);
            }
            if (isHideTitle) {
                titleTextView.setVisibility(View.GONE);
            }

            // Live and replay streams then make the title visible again; live streams also hide
            // the seek bar and current time and show the error description.
            if (!isLive() && !isLiveReplay()) {
                mWatcherNumTextView.setVisibility(View.GONE);
            } else {
                if (isLive()) {
                    titleTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    currentTimeTextView.setVisibility(View.INVISIBLE);
                    textViewErrorDesc.setVisibility(View.VISIBLE);
                } else if (isLiveReplay()) {
                    titleTextView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    currentTimeTextView.setVisibility(View.VISIBLE);
                }
            }
            // objects[4] must be a String; it is formatted into the watcher count text.
            if (objects.length > 4) {
                String watcherNum = (String) objects[4];
                setWatcherNum(getContext().getString(R.string.text_watch_num, watcherNum));
            }
            return true;
        }
        return false;
    }

    @Override
    public void showWifiDialog() {
        super.showWifiDialog();
        // Confirming starts playback and sets wifiTipAccepted, which onClick checks so later cover
        // taps skip this prompt; cancelling only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        startPlayback();
                        wifiTipAccepted = true;
                    }
                });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    public int getCurrentPosition() {
        // Live streams always report 0; other content reports the base class's playing position.
        if (isLive()) {
            return 0;
        } else {
            return getCurrentPositionWhenPlaying();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.media_layout_standard;
    }

    @Override
    protected void resetProgress() {
        super.resetProgress();
        // Clears both the played and the buffered part of the strip.
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setSecondaryProgress(0);
    }

    @Override
    protected void dismissProgressDialog() {
        super.dismissProgressDialog();
        // Dismisses only if the dialog has been created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void dismissVolumeDialog() {
        super.dismissVolumeDialog();
        // Dismisses only if the dialog has been created.
        if (volumeDialog != null) {
            volumeDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first.
        super.onClick(v);

        int i = v.getId();
        if (i == R.id.thumb) {
            // A cover tap with no URL shows a toast and does nothing else.
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            if (currentState == 0) {
                // In state 0, playback starts at once for a URL that starts with "file", on Wi-Fi,
                // or after the prompt was accepted; otherwise the prompt is shown. In state 6 the
                // tap toggles between the completed layouts instead.
                if (url.startsWith("file") || NetworkUtil.isWifiConnected(getContext()) || wifiTipAccepted) {
                    startPlayback();
                } else {
                    showWifiDialog();
                }
            } else if (currentState == 6) {
                toggleControls();
            }
        } else if (i == R.id.surface_container) {
            // Surface taps are reported only while isInPlayingState holds, with a separate
            // callback in fullscreen; every surface tap restarts the hide timer.
            if (CoverVideoPlayer.buriedPoint != null && isInPlayingState()) {
                if (isFullscreen) {
                    CoverVideoPlayer.buriedPoint.onClickSurfaceFullscreen(url, objects);
                } else {
                    CoverVideoPlayer.buriedPoint.onClickSurface(url, objects);
                }
            }
            startDismissTimer();
        } else if (i == R.id.video_back) {
            // In fullscreen the player leaves fullscreen; otherwise the hosting context is
            // finished as an Activity.
            if (isFullscreen) {
                quitFullscreen();
            } else {
                ((Activity) getContext()).finish();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int i = view.getId();
        if (i == R.id.surface_container) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Each finger lift on the surface restarts the hide timer.
                    startDismissTimer();
                    if (isChangingPosition) {
                        int duration = getDuration();
                        // After a seek swipe the strip jumps to the target. For example,
                        // seekTimePosition 45000 over a duration of 90000 gives 50; a zero
                        // duration divides by 1 instead.
                        int progress = seekTimePosition * 100 / (duration == 0 ? 1 : duration);
                        bottomProgressBar.setProgress(progress);
                    }
                    // Seek or volume gestures, or a visible middle area, skip the toggle and
                    // return the base result straight away.
                    if (isChangingPosition || isChangingVolume || middleContainer.getVisibility() == View.VISIBLE) {
                        return super.onTouch(view, motionEvent);
                    }
                    // A plain tap toggles the controls, and break then falls through to the base
                    // call at the end.
                    toggleControls();
                    break;
            }
        } else if (i == R.id.progress) {
            switch (motionEvent.getAction()) {
                // Holding the seek bar stops the hide timer so the controls stay visible while
                // dragging; releasing it restarts the timer.
                case MotionEvent.ACTION_DOWN:
                    cancelDismissTimer();
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissTimer();
                    break;
            }
        }

        return super.onTouch(view, motionEvent);
    }

    @Override
    protected void setStateAndUi(int state) {
        // The base call runs first, and the switch reads currentState after it.
        super.setStateAndUi(state);
        switch (currentState) {
            case 0:
                showNormalUi();
                break;
            case 1:
                showPlayingUi();
                break;
            case 2:
                showControlsUi();
                // Showing the controls arms the hide timer; states 5 and 6 cancel it so their
                // controls stay up.
                startDismissTimer();
                break;
            case 3:
                showLoadingUi();
                break;
            case 5:
                showPausedUi();
                cancelDismissTimer();
                break;
            case 6:
                showCompletedUi();
                cancelDismissTimer();
                // On completion the strip is filled to 100.
                bottomProgressBar.setProgress(100);
                break;
            case 7:
                // For live streams, state 7 leaves the layout unchanged here.
                if (!isLive()) {
                    showErrorUi();
                }
                break;
        }

    }

}
