/*
 * Hosts an ijkplayer video inside a percent layout and drives its overlay of controls: play and
 * pause button, seek bar, time text, thumbnail, mask, fullscreen and VR buttons. setupVideo stores
 * the options and calls setVideoPath, which leads through setVideoSource to openVideo; openVideo
 * builds the player through PlayerWrapper and registers this view for every player callback. The
 * callbacks and the button handlers change the wrapper's state code through setStateAndUi. That
 * runs updateUiByState, which starts or stops the progress and hide timers, and changeUiTo, which
 * sets view visibility. The player state, controllersShown and the static timers and wifiConfirmed
 * are shared by all these paths, and release must be called when the view is done with.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.percent.PercentFrameLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.event.LiveEvent;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.ui.activity.BaseActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.widget.media.video.TimeFormat;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.NetworkUtil;
import com.teldelor.cbgc.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import melneren.com.melneren.image.ImageLoader;

public class CoverBasePlayer extends PercentFrameLayout
        implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnPreparedListener, IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    /**
     * Static, so once the user accepts the mobile-data dialog, every player in the process passes
     * the network check in onStartClick. Nothing in this class sets it back to false.
     */
    protected static boolean wifiConfirmed;
    @BindView(R.id.loading)
    ProgressBar mLoadingProgressBar;
    @BindView(R.id.thumb)
    ImageView mThumbImageView;
    @BindView(R.id.start)
    ImageView mStartButton;
    @BindView(R.id.progress)
    SeekBar mProgressBar;
    @BindView(R.id.current)
    TextView mCurrentTimeTextView;
    @BindView(R.id.bottom_progressbar)
    ProgressBar mBottomProgressBar;
    @BindView(R.id.surface_container)
    ViewGroup mTextureViewContainer;
    @BindView(R.id.layout_top)
    ViewGroup mTopContainer;
    @BindView(R.id.layout_bottom)
    ViewGroup mBottomContainer;
    @BindView(R.id.fullscreen)
    ImageView mFullscreenButton;
    @BindView(R.id.layout_middle)
    ViewGroup mMiddleContainer;
    @BindView(R.id.layout_right)
    ViewGroup mRightContainer;
    @BindView(R.id.switch_stereo)
    ImageView mSwitchStereo;
    @BindView(R.id.lock_motion)
    ImageView mLockMotionBtn;
    @BindView(R.id.error_desc)
    TextView mTextViewErrorDesc;
    @BindView(R.id.vr_stereo_back)
    ImageView mSterroBackBtn;
    @BindView(R.id.video_back)
    ImageView mBackButton;
    @BindView(R.id.player_container)
    ViewGroup mPlayerContainer;
    @BindView(R.id.controller_container)
    ViewGroup mControllerContainer;
    @BindView(R.id.mask)
    View mMask;
    @BindView(R.id.watcher_num)
    TextView mWatcherNumTextView;
    @BindView(R.id.video_title)
    TextView mTitleTextView;

    /**
     * Holds the ijkplayer instance and its current and target state codes. Every state read and
     * write in this class goes through this wrapper.
     */
    protected PlayerWrapper player = new PlayerWrapper();

    /**
     * Both timers are static, so these two slots are shared by every instance. stopProgressTimer
     * or cancelHideTasks cancels whichever Timer was stored here last, while the tasks themselves
     * are per instance.
     */
    protected static Timer progressTimer;
    protected static Timer hideTimer;

    protected ProgressUpdateTask progressTask;
    protected HideControllerTask hideTask;
    /**
     * Bound to the looper of the thread that constructs the view. ProgressUpdateTask posts through
     * it so that UI updates run there and not on the Timer thread.
     */
    protected Handler handler = new Handler();

    protected int currentPosition;
    protected int bufferedPercent;

    protected boolean isFullscreen = false;

    /**
     * True from ACTION_DOWN to ACTION_UP on the seek bar. While it is set, updateProgress leaves
     * the thumb where the finger put it.
     */
    protected boolean userSeeking = false;

    protected int videoWidth, videoHeight;
    protected int videoSarNum, videoSarDen;
    /**
     * Set from the extra value of the rotation-changed info event in onInfo.
     */
    protected int videoRotation;

    protected int screenWidth, screenHeight;

    protected ProgressBar loadingBar;
    protected TextView statusText;
    protected TextView infoText;

    protected int lastVolume;
    protected int lastProgress;
    protected int lastBuffer;

    protected AudioManager audioManager;

    /**
     * Cached by updateProgress so that changeUiTo can show zero against the last known duration
     * after a non-live video finishes. It stays null until the first progress update.
     */
    protected String totalTimeText;
    protected DisplayHost.DisplayCallback displayCallback = null;

    /**
     * Set from setupVideo's third parameter. It hides the top container in states 0 and 5, hides
     * the back button outside fullscreen, and lets the back key fall through to the superclass.
     */
    protected boolean inList = false;
    /**
     * Passed as the flag to changeUiTo. It becomes true when controls are shown and false in
     * hideControllers, so a repeated update in state 3 while it is true hides the controls.
     */
    boolean controllersShown = false;
    private Map<String, String> requestHeaders;
    private Uri videoUri;
    /**
     * Set in onPrepared and never cleared here. release reads it to choose between releasing the
     * player now and marking the release as pending.
     */
    private boolean prepared;
    /**
     * Non-null only between enterFullscreen and exitFullscreen or release.
     */
    private FullscreenDialog fullscreenDialog = null;
    protected String title;
    protected String defaultImageUrl;
    protected Dialog dialog;
    protected String videoPath;
    protected DisplayHost displayHost;
    protected ImageView overlayImage;

    public CoverBasePlayer(Context context) {
        super(context);
        initView();
    }

    public CoverBasePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CoverBasePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Chooses the icon from the state code. State 2, which setErrorState sets, gets the error
     * icon; state 3, which rendering start and buffering end set, gets the pause icon; every other
     * state gets the play icon.
     */
    private void updateStartIcon() {
        switch (player.getCurrentState()) {
            case 2:
                mStartButton.setImageResource(R.mipmap.ic_media_error_normal);
                return;
            case 3:
                mStartButton.setImageResource(R.mipmap.ic_media_pause);
                return;
            default:
                mStartButton.setImageResource(R.mipmap.ic_media_play_small);
                return;
        }
    }

    /**
     * Maps a player error (what, extra) to a message and a button or spinner layout. Some codes
     * then move the state to 2; others return and leave the state untouched.
     */
    private void setErrorState(int errorType, int errorCode) {
        LogUtil.logDebugWithTag("CoverMediaController", "setErrorState: " + errorType + "," + errorCode);
        switch (errorType) {
            case 1:
                // For type 1, the extra code decides. A live stream recovers from -110 or -1004 by
                // calling start again, with the spinner shown and the start button hidden. A
                // non-live stream, and codes 0, -1007 and -1010, release the player and show the
                // start button. Any other extra returns before setStateAndUi, so both state and UI
                // stay as they were.
                switch (errorCode) {
                    case 0:
                        player.release();
                        mTextViewErrorDesc.setText(R.string.text_live_error);
                        mLoadingProgressBar.setVisibility(View.GONE);
                        mStartButton.setVisibility(View.VISIBLE);
                        break;
                    case -110:
                        if (player.isLive()) {
                            player.start();
                            mTextViewErrorDesc.setText(R.string.text_player_error_time_out);
                            mLoadingProgressBar.setVisibility(View.VISIBLE);
                            mStartButton.setVisibility(View.GONE);
                        } else {
                            player.release();
                            mTextViewErrorDesc.setText(R.string.text_live_error);
                            mLoadingProgressBar.setVisibility(View.GONE);
                            mStartButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case -1004:
                        if (player.isLive()) {
                            player.start();
                            mTextViewErrorDesc.setText(R.string.text_live_connection_broken);
                            mLoadingProgressBar.setVisibility(View.VISIBLE);
                            mStartButton.setVisibility(View.GONE);
                        } else {
                            player.release();
                            mTextViewErrorDesc.setText(R.string.text_live_error);
                            mLoadingProgressBar.setVisibility(View.GONE);
                            mStartButton.setVisibility(View.VISIBLE);
                        }
                        break;
                    case -1007:
                        player.release();
                        mTextViewErrorDesc.setText(R.string.text_player_error_format);
                        mLoadingProgressBar.setVisibility(View.GONE);
                        mStartButton.setVisibility(View.VISIBLE);
                        break;
                    case -1010:
                        player.release();
                        mTextViewErrorDesc.setText(R.string.text_player_error_not_support);
                        mLoadingProgressBar.setVisibility(View.GONE);
                        mStartButton.setVisibility(View.VISIBLE);
                        break;
                    default:
                        return;
                }
                setStateAndUi(2);
                break;
            // Types 100 and 200 always release and move to state 2. Any other type is only logged.
            case 100:
                player.release();
                mTextViewErrorDesc.setText(R.string.text_live_error);
                mLoadingProgressBar.setVisibility(View.GONE);
                mStartButton.setVisibility(View.VISIBLE);
                setStateAndUi(2);
                break;
            case 200:
                player.release();
                mTextViewErrorDesc.setText(R.string.text_player_error_not_support);
                mLoadingProgressBar.setVisibility(View.GONE);
                mStartButton.setVisibility(View.VISIBLE);
                setStateAndUi(2);
                break;
        }
    }

    /**
     * Clears the stored position before openVideo builds a new player for the new URI. Headers are
     * null on the setVideoURI path.
     */
    private void setVideoSource(Uri uri, Map<String, String> headers) {
        videoUri = uri;
        requestHeaders = headers;
        currentPosition = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * State 4 is the code that pausePlayback sets.
     */
    public boolean isPausedState() {
        return player != null && player.getCurrentState() == 4;
    }

    /**
     * Delegates to the wrapper's playback-state check. pausePlayback does nothing when this is
     * false.
     */
    public boolean canPause() {
        return player != null && player.isInPlaybackState();
    }

    /**
     * Zero is treated as "no value": progress 0 leaves the thumb as it is, and buffered 0 leaves
     * the secondary bar as it is. For example, the progress timer always passes buffered 0, so the
     * buffer bar only changes on onBufferingUpdate. The duration text is cached for changeUiTo
     * state 5.
     */
    protected void updateProgress(int progress, int buffered, int position, int duration) {
        if (!userSeeking && progress != 0) mProgressBar.setProgress(progress);
        if (buffered != 0) mProgressBar.setSecondaryProgress(buffered);
        totalTimeText = TimeFormat.formatTime(duration);
        String timeFormat = getContext().getResources().getString(R.string.video_time_place_2,
                TimeFormat.formatTime(position), totalTimeText);
        mCurrentTimeTextView.setText(timeFormat);
    }

    /**
     * flag is the current controllersShown value. When it is true and the state is 3, the call
     * hides the controls instead of laying them out. When it is false, the controls are marked as
     * shown and the thin bottom progress bar is hidden before the per-state layout.
     */
    protected void changeUiTo(int status, boolean flag) {
        Log.i("CoverMediaController", "changeUiTo status = " + status + " , visible = " + flag);
        if (flag) {
            if (status == 3) {
                hideControllers();
                return;
            }
        } else {
            controllersShown = true;
            mBottomProgressBar.setVisibility(View.INVISIBLE);
        }
        switch (status) {
            // State 0 before playback starts. With autoplay on, a spinner and the status text
            // replace the thumbnail. Without it, the thumbnail shows and the start button appears
            // only for plain, non-live, non-panorama videos.
            case 0:
                if (inList) {
                    mTopContainer.setVisibility(View.INVISIBLE);
                } else {
                    mTopContainer.setVisibility(View.VISIBLE);
                }
                if (player.isAutoPlay()) {
                    mStartButton.setVisibility(View.GONE);
                    mLoadingProgressBar.setVisibility(View.VISIBLE);
                    mTextViewErrorDesc.setVisibility(View.VISIBLE);
                    mThumbImageView.setVisibility(View.INVISIBLE);
                } else {
                    if (player.isPanorama() || player.isLive()) {
                        mStartButton.setVisibility(View.GONE);
                    } else {
                        mStartButton.setVisibility(View.VISIBLE);
                    }
                    mLoadingProgressBar.setVisibility(View.GONE);
                    if (player.isLive()) {
                        mTextViewErrorDesc.setVisibility(View.VISIBLE);
                    } else {
                        mTextViewErrorDesc.setVisibility(View.GONE);
                    }
                    mThumbImageView.setVisibility(View.VISIBLE);
                }
                if (player.isVr()) {
                    mRightContainer.setVisibility(View.VISIBLE);
                } else {
                    mRightContainer.setVisibility(View.INVISIBLE);
                }
                mBottomContainer.setVisibility(View.INVISIBLE);
                mMiddleContainer.setVisibility(View.VISIBLE);
                mMask.setVisibility(View.VISIBLE);
                return;
            // State 1 shows the spinner with the init message over every container and returns
            // before updateStartIcon.
            case 1:
                mTopContainer.setVisibility(View.VISIBLE);
                mBottomContainer.setVisibility(View.VISIBLE);
                mMiddleContainer.setVisibility(View.VISIBLE);
                mStartButton.setVisibility(View.GONE);
                mTextViewErrorDesc.setVisibility(View.VISIBLE);
                mLoadingProgressBar.setVisibility(View.VISIBLE);
                mThumbImageView.setVisibility(View.INVISIBLE);
                mMask.setVisibility(View.VISIBLE);
                if (player.isVr()) {
                    mRightContainer.setVisibility(View.VISIBLE);
                } else {
                    mRightContainer.setVisibility(View.INVISIBLE);
                }
                mTextViewErrorDesc.setText(R.string.player_init);
                return;
            // The error state only restores the containers. The start button, spinner and message
            // keep whatever setErrorState set just before.
            case 2:
                mTopContainer.setVisibility(View.VISIBLE);
                mBottomContainer.setVisibility(View.VISIBLE);
                mThumbImageView.setVisibility(View.INVISIBLE);
                mMiddleContainer.setVisibility(View.VISIBLE);
                mMask.setVisibility(View.VISIBLE);
                if (player.isVr()) {
                    mRightContainer.setVisibility(View.VISIBLE);
                } else {
                    mRightContainer.setVisibility(View.INVISIBLE);
                }
                break;
            case 4:
            // States 3 and 4 share one layout; only the start icon chosen afterwards differs.
            // Panorama and live hide the start button.
            case 3:
                mTopContainer.setVisibility(View.VISIBLE);
                mBottomContainer.setVisibility(View.VISIBLE);
                if (player.isPanorama() || player.isLive()) {
                    mStartButton.setVisibility(View.GONE);
                } else {
                    mStartButton.setVisibility(View.VISIBLE);
                }
                mLoadingProgressBar.setVisibility(View.GONE);
                mTextViewErrorDesc.setVisibility(View.GONE);
                mMiddleContainer.setVisibility(View.VISIBLE);
                mThumbImageView.setVisibility(View.INVISIBLE);
                mMask.setVisibility(View.VISIBLE);
                if (player.isVr()) {
                    mRightContainer.setVisibility(View.VISIBLE);
                } else {
                    mRightContainer.setVisibility(View.INVISIBLE);
                }
                break;
            // For live, the end state shows the over message with no start button. For other
            // videos, it rewinds the seek bar and time text to 0 against the cached total and
            // offers the start button to replay.
            case 5:
                if (player.isLive()) {
                    mTextViewErrorDesc.setText(R.string.text_live_over);
                    mTextViewErrorDesc.setVisibility(View.VISIBLE);
                    mStartButton.setVisibility(View.GONE);
                    mLoadingProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setProgress(0);
                    String timeFormat = getContext().getResources().getString(R.string.video_time_place_2,
                            TimeFormat.formatTime(0L), totalTimeText);
                    mCurrentTimeTextView.setText(timeFormat);
                    mLoadingProgressBar.setVisibility(View.GONE);
                    mStartButton.setVisibility(View.VISIBLE);
                    mTextViewErrorDesc.setVisibility(View.GONE);
                }
                if (inList) {
                    mTopContainer.setVisibility(View.INVISIBLE);
                } else {
                    mTopContainer.setVisibility(View.VISIBLE);
                }
                mBottomContainer.setVisibility(View.VISIBLE);
                mThumbImageView.setVisibility(View.INVISIBLE);
                mMiddleContainer.setVisibility(View.VISIBLE);
                mMask.setVisibility(View.VISIBLE);
                if (player.isVr()) {
                    mRightContainer.setVisibility(View.VISIBLE);
                } else {
                    mRightContainer.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                return;
        }
        // Reached only from states 2 to 5, because states 0 and 1 and unknown codes return
        // earlier.
        updateStartIcon();
    }

    /**
     * The optional params are positional and cast without checks: 0 is autoplay (boolean), 1 is
     * video type (int), 2 is inList (boolean), 3 is title (String), 4 is the thumbnail URL
     * (String). A wrong type throws ClassCastException, and a null for a primitive throws
     * NullPointerException.
     */
    public void setupVideo(String videoPath, Object... params) {
        LogUtil.logInfoWithTag("CoverMediaController", "init video url : " + videoPath + "\n"
                + "current url : " + this.videoPath);
        if (params.length > 0) {
            // Autoplay is forced off for an empty path, so openVideo takes the idle branch and
            // returns before building a player.
            player.setAutoPlay(((boolean) params[0] && !TextUtils.isEmpty(videoPath)));
        }
        if (params.length > 1) {
            player.setVideoType((int) params[1]);
        }
        if (params.length > 2) {
            inList = (boolean) params[2];
        }
        if (params.length > 3) {
            setTitleText((String) params[3]);
        }
        if (params.length > 4) {
            setDefaultImage((String) params[4]);
        }
        LogUtil.logInfoWithTag("CoverMediaController", "init video url : " + videoPath + "\nauto play : "
                + player.isAutoPlay() + "\nvideo type : " + player.getVideoType() + "\nin list : " + inList
                + "\ntitle : " + title + "\ndefault image url : " + defaultImageUrl);
        // Types are tested in this order and only the first match lays out the controls. An
        // unmatched type keeps the current visibility.
        if (player.isCoverOnly()) {
            mMask.setVisibility(View.INVISIBLE);
            mBottomContainer.setVisibility(View.INVISIBLE);
            mMiddleContainer.setVisibility(View.INVISIBLE);
            mRightContainer.setVisibility(View.INVISIBLE);
            mThumbImageView.setVisibility(View.VISIBLE);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else if (player.isLive()) {
            mProgressBar.setVisibility(View.INVISIBLE);
            mCurrentTimeTextView.setVisibility(View.INVISIBLE);
            mTitleTextView.setVisibility(View.VISIBLE);
        } else if (player.isVod()) {
            mTitleTextView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
            mCurrentTimeTextView.setVisibility(View.VISIBLE);
        } else if (player.isPanorama()) {
            mTopContainer.setVisibility(View.VISIBLE);
            mMask.setVisibility(View.INVISIBLE);
            mBottomContainer.setVisibility(View.VISIBLE);
            mMiddleContainer.setVisibility(View.INVISIBLE);
            mRightContainer.setVisibility(View.VISIBLE);
            mThumbImageView.setVisibility(View.INVISIBLE);
            mTitleTextView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
            mCurrentTimeTextView.setVisibility(View.INVISIBLE);
        } else if (player.isPlayback()) {
            mProgressBar.setVisibility(View.VISIBLE);
            mCurrentTimeTextView.setVisibility(View.VISIBLE);
        }
        // After the per-type layout, the top container is shown for every type. The back button is
        // hidden only for a list item that is not fullscreen.
        mTopContainer.setVisibility(View.VISIBLE);
        if ((inList) && (!isFullscreen)) {
            mBackButton.setVisibility(View.GONE);
        } else {
            mBackButton.setVisibility(View.VISIBLE);
        }
        // Opens the video only when the path is non-empty and differs from the current one.
        // Calling setupVideo again with the same URL just refreshes the options and UI.
        setVideoPath(videoPath);
    }

    /**
     * Hook that openVideo calls after the data source is set and before prepareAsync. It receives
     * displayCallback, which stays null unless a subclass assigns it.
     */
    protected void onPlayerCreated(IMediaPlayer mediaPlayer, DisplayHost.DisplayCallback displayCallback) {
    }

    /**
     * Runs from every constructor. It inflates the layout, binds the views and registers this view
     * as click, touch and seek listener. The view must exist before any other method touches a
     * bound view.
     */
    protected void initView() {
        View.inflate(getContext(), R.layout.media_layout_live, this);
        ButterKnife.bind(this);
        videoWidth = 0;
        videoHeight = 0;
        // Taking focus lets this view receive the back key in onKeyUp.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        mStartButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mProgressBar.setOnSeekBarChangeListener(this);
        mBottomContainer.setOnClickListener(this);
        mTextureViewContainer.setOnClickListener(this);
        mSwitchStereo.setOnClickListener(this);
        mLockMotionBtn.setOnClickListener(this);
        mProgressBar.setOnTouchListener(this);
        mSterroBackBtn.setOnClickListener(this);
        mControllerContainer.setOnTouchListener(this);
        mBackButton.setOnClickListener(this);
        mTextureViewContainer.setOnTouchListener(this);
        // Screen size is read once here, so a later rotation does not update these fields.
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        audioManager = ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE));
    }

    /**
     * Empty hooks for subclasses; onClick routes the lock, VR-back and stereo buttons here.
     */
    protected void onLockClick() {

    }

    protected void onVrBackClick() {

    }

    protected void onSwitchStereoClick() {

    }

    /**
     * The start button's action. It pauses when playing; otherwise it checks the network before
     * starting. Cover-only players ignore the click after the empty-URL toast check.
     */
    public void onStartClick() {
        Log.i("CoverMediaController", "onClick start [" + hashCode() + "] ");
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil
                    .show(getContext(), getResources().getString(R.string.no_url));
            return;
        }
        if (player.isCoverOnly()) {
            return;
        }
        if (player.isPlaying()) {// playing
            Log.d("CoverMediaController", "pauseVideo [" + hashCode() + "] ");
            pausePlayback();
        } else {
            // Playback goes ahead on Wi-Fi or after an earlier confirmation. Otherwise the dialog
            // asks first, and its confirm button calls this method again.
            if ((NetworkUtil.isWifiConnected(getContext())) || (wifiConfirmed)) {
                if (!TextUtils.isEmpty(videoPath)) {
                    // An existing player is started or resumed. Without one, for example after
                    // setupVideo with autoplay off, openVideo builds it; onPrepared then starts it
                    // only if the wrapper reports a start request or autoplay.
                    if (hasVideoSource()) {
                        startPlayback();
                    } else {
                        openVideo();
                    }
                    return;
                }
                ToastUtil
                        .show(getContext(), getResources().getString(R.string.no_url));
            } else {
                showWifiDialog();
            }
        }
    }

    /**
     * Confirming sets wifiConfirmed and repeats the start click; cancelling only dismisses the
     * dialog.
     */
    public void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.tips_not_wifi));
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        wifiConfirmed = true;
                        onStartClick();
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

    /**
     * A cancelled java.util.Timer cannot schedule again, which is why startHideTimer always
     * creates a new Timer after this call.
     */
    protected void cancelHideTasks() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        if (hideTask != null) {
            hideTask.cancel();
        }
    }

    /**
     * Keeps the timers consistent with the current state code before laying out the UI. Only state
     * 3 runs timers, and live streams never run the progress timer.
     */
    protected void updateUiByState() {
        switch (player.getCurrentState()) {
            case 0:
            case 5:
                if (!player.isLive()) {
                    resetProgressUi();
                }
                // falls through
            case 1:
            case 2:
            case 4:
                stopProgressTimer();
                cancelHideTasks();
                break;
            // Playing: it refreshes progress every 300 ms for non-live media and arms the
            // auto-hide timer.
            case 3:
                if (!player.isLive()) {
                    startProgressTimer();
                }
                startHideTimer();
                break;
        }
        // Because changeUiTo reads controllersShown, calling this again in the same state toggles
        // the controls in state 3.
        changeUiTo(player.getCurrentState(), controllersShown);
    }

    /**
     * Cover-only players have no controls, so the toggle is skipped for them.
     */
    protected void toggleUi() {
        Log.i("CoverMediaController",
                "onClickUiToggle status = " + player.getCurrentState() + " , visible = "
                        + (mBottomContainer.getVisibility() == View.VISIBLE));
        if (!player.isCoverOnly()) {
            updateUiByState();
        }
    }

    /**
     * Does nothing outside a playback state unless the video is panorama. The thin bottom progress
     * bar stays visible only for non-live panorama video once the controls are hidden.
     */
    protected void hideControllers() {
        if (player.isInPlaybackState() || player.isPanorama()) {
            controllersShown = false;
            mTopContainer.setVisibility(View.INVISIBLE);
            mBottomContainer.setVisibility(View.INVISIBLE);
            if (!player.isLive() && player.isPanorama()) {
                mBottomProgressBar.setVisibility(View.VISIBLE);
            } else {
                mBottomProgressBar.setVisibility(View.INVISIBLE);
            }
            mMiddleContainer.setVisibility(View.INVISIBLE);
            mThumbImageView.setVisibility(View.INVISIBLE);
            mMask.setVisibility(View.INVISIBLE);
            mRightContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Schedules ProgressUpdateTask with no initial delay and a 300 ms period, after cancelling any
     * running progress timer.
     */
    protected void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTask = new ProgressUpdateTask();
        progressTimer.schedule(progressTask, 0, 300);
    }

    /**
     * One-shot: the controls hide 2500 ms after this call unless cancelHideTasks runs first. The
     * seek-bar touch and updateUiByState call it.
     */
    protected void startHideTimer() {
        cancelHideTasks();
        hideTimer = new Timer();
        hideTask = new HideControllerTask();
        hideTimer.schedule(hideTask, 2500);
    }

    protected void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTask != null) {
            progressTask.cancel();
        }
    }

    /**
     * In fullscreen, the back button only leaves fullscreen. Otherwise it finishes the top
     * activity when that is a NewsDetailActivity, and does nothing on any other screen.
     */
    protected void onBackClick() {
        if (isFullscreen) {
            exitFullscreen();
            return;
        }
        BaseActivity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof NewsDetailActivity) {
            activity.finish();
        }
    }

    /**
     * Always records the percent in the wrapper, but moves the UI only while playing. The percent
     * becomes the seek bar's secondary progress through setTextAndProgress.
     */
    @Override
    public void onBufferingUpdate(IMediaPlayer mediaPlayer, int percent) {
        this.player.bufferPercent = percent;
        if (player.isPlaying()) {
            Log.v("CoverMediaController", "onBufferingUpdate " + percent + " [" + hashCode() + "] ");
            setTextAndProgress(percent);
        }
    }

    /**
     * Routes each bound button to its handler. A tap on the surface container is only logged.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start:
                onStartClick();
                return;
            case R.id.surface_container:
                Log.i("CoverMediaController", "onClick surfaceContainer State=Error [" + hashCode() + "] ");
                return;
            case R.id.fullscreen:
                Log.i("CoverMediaController", "onClick fullscreen [" + hashCode() + "] ");
                if (isFullscreen) {
                    exitFullscreen();
                } else {
                    enterFullscreen();
                }
                return;
            case R.id.switch_stereo:
                onSwitchStereoClick();
                return;
            case R.id.lock_motion:
                onLockClick();
                return;
            case R.id.video_back:
                onBackClick();
                return;
            case R.id.vr_stereo_back:
                onVrBackClick();
                break;
        }
    }

    /**
     * A finished live stream goes back to state 1 and calls start again. Other media leave
     * fullscreen, stop, and end in state 5.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (player.isLive()) {
            setStateAndUi(1);
            player.start();
        } else {
            player.setTargetState(5);
            if (isFullscreen) {
                exitFullscreen();
            }
            stopPlayback();
        }
        Log.v("CoverMediaController", "onCompletion [" + hashCode() + "] ");
    }

    /**
     * Posts a LiveEvent only while the view is attached to a window, then maps the error to UI. It
     * returns true to report the error as handled.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        Log.d("CoverMediaController", "Error: " + what + "," + extra);
        if (getWindowToken() != null) {
            EventBus.getDefault().post(new LiveEvent(what));
        }
        setErrorState(what, extra);
        return true;
    }

    /**
     * Rendering start and buffering end move to state 3, and buffering start moves to state 1. A
     * rotation change is stored; the other codes are only logged. Every code returns true.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                Log.d("CoverMediaController", "MEDIA_INFO_VIDEO_RENDERING_START:");
                setStateAndUi(3);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                Log.d("CoverMediaController", "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                Log.d("CoverMediaController", "MEDIA_INFO_BUFFERING_START:");
                setStateAndUi(1);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                Log.d("CoverMediaController", "MEDIA_INFO_BUFFERING_END:");
                setStateAndUi(3);
                break;
            case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                Log.d("CoverMediaController", "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                Log.d("CoverMediaController", "MEDIA_INFO_BAD_INTERLEAVING:");
                break;
            case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                Log.d("CoverMediaController", "MEDIA_INFO_NOT_SEEKABLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                Log.d("CoverMediaController", "MEDIA_INFO_METADATA_UPDATE:");
                break;
            case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                Log.d("CoverMediaController", "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                break;
            case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                Log.d("CoverMediaController", "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                videoRotation = extra;
                Log.d("CoverMediaController", "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                break;
            case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                Log.d("CoverMediaController", "MEDIA_INFO_AUDIO_RENDERING_START:");
                break;
            default:

        }
        return true;
    }

    /**
     * Handles the back key only in fullscreen or outside a list. A list item that is not
     * fullscreen passes it to the superclass.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyUp(keyCode, event);
        if ((inList) && (!isFullscreen)) {
            return super.onKeyUp(keyCode, event);
        }
        onBackClick();
        return true;
    }

    /**
     * Starts playback on prepare only when the wrapper reports a start request or autoplay.
     * Otherwise the player waits for onStartClick. The prepared flag is set afterwards in every
     * case.
     */
    @Override
    public void onPrepared(IMediaPlayer mediaPlayer) {
        if (this.player.isStartRequested()
                || this.player.isAutoPlay()) {
            startPlayback();
        }
        prepared = true;
        LogUtil.logInfoWithTag("CoverMediaController", "onPrepared : " + "target state "
                + this.player.getTargetState());
    }

    /**
     * Treats the seek bar value as a percentage of the duration. For example, 50 with a 120000 ms
     * duration seeks to 60000 ms. The product is int, so it stays in range only while duration is
     * at most 21474836 ms.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            int duration = player.getDuration();
            int newPosition = progress * duration / 100;
            player.seekTo(newPosition);
            Log.i("CoverMediaController", "seekTo " + newPosition + " [" + hashCode() + "] ");
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Reacts only to the seek bar. Every other view returns false at once, so its clicks still
     * reach onClick.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id != R.id.progress) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.i("CoverMediaController", "onTouch bottomProgress actionUp [" + hashCode() + "] ");
                    // Stops every ancestor from stealing the drag, for example a scrolling list,
                    // while the thumb moves. The timers are paused so they neither move the thumb
                    // nor hide the controls mid-drag.
                    ViewParent parent = getParent();
                    while (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                        parent = parent.getParent();
                    }
                    cancelHideTasks();
                    stopProgressTimer();
                    userSeeking = true;
                    break;
                case MotionEvent.ACTION_UP:
                    Log.i("CoverMediaController", "onTouch bottomProgress actionDown [" + hashCode() + "] ");
                    // On release, the parents may intercept again, progress updates resume for
                    // non-live media, and the hide countdown starts over.
                    userSeeking = false;
                    if (!player.isLive()) {
                        startProgressTimer();
                    }
                    parent = getParent();
                    while (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                        parent = parent.getParent();
                    }
                    startHideTimer();
                    break;
            }
        }
        // Returns false even for the seek bar, so the SeekBar still handles the touch itself and
        // reports onProgressChanged.
        return false;
    }

    /**
     * Reads the size and sample aspect ratio back from the player instead of using the callback
     * arguments.
     */
    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        videoWidth = iMediaPlayer.getVideoWidth();
        videoHeight = iMediaPlayer.getVideoHeight();
        videoSarNum = iMediaPlayer.getVideoSarNum();
        videoSarDen = iMediaPlayer.getVideoSarDen();
    }

    /**
     * Clears the flag before updateOrientation so that the screen is set back to portrait. The
     * dialog is then dismissed and forgotten, so the next enterFullscreen builds a new one.
     */
    public void exitFullscreen() {
        isFullscreen = false;
        updateOrientation();
        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
            fullscreenDialog = null;
        }
        mFullscreenButton.setImageResource(R.drawable.fullscreen_btn);
    }

    /**
     * A dialog is created and shown only when none exists. A repeat call while fullscreen just
     * resets the flag, the orientation and the icon.
     */
    public void enterFullscreen() {
        isFullscreen = true;
        updateOrientation();
        if (fullscreenDialog == null) {
            fullscreenDialog = new FullscreenDialog(getContext(), this);
            if (!fullscreenDialog.isShowing()) {
                fullscreenDialog.show();
            }
        }
        mFullscreenButton.setImageResource(R.drawable.fullscreen_back_btn);
    }

    /**
     * Clears both seek bar values and shows the default time text. updateUiByState calls it in
     * states 0 and 5 for non-live media.
     */
    protected void resetProgressUi() {
        mProgressBar.setProgress(0);
        mProgressBar.setSecondaryProgress(0);
        mCurrentTimeTextView.setText(R.string.text_default_video_time);
    }

    /**
     * A paused player is resumed. Otherwise the state moves to 1 and the player starts; the target
     * state becomes 3 only for a manual start on a player that is not playing yet.
     */
    public void startPlayback() {
        if (isPausedState()) {
            resumePlayback();
            return;
        }
        setStateAndUi(1);
        if (!player.isAutoPlay() && !player.isPlaying()) {
            player.setTargetState(3);
        }
        player.start();
    }

    /**
     * The same 16:9 default image stands in while loading, on failure and for a null URL.
     */
    public void setDefaultImage(String imageUrl) {
        defaultImageUrl = imageUrl;
        ImageLoader
                .newDisplayBuilder(imageUrl)
                .placeholder(R.mipmap.default_image_16_9)
                .error(R.mipmap.default_image_16_9)
                .fallback(R.mipmap.default_image_16_9)
                .into(mThumbImageView);
    }

    /**
     * Does nothing when the state is unchanged. For example, a second buffering-end event in state
     * 3 neither restarts the timers nor re-lays out the UI.
     */
    protected void setStateAndUi(int state) {
        if (player.getCurrentState() == state) return;
        player.setCurrentState(state);
        updateUiByState();
    }

    /**
     * Works in long to avoid overflow and divides by 1 when the duration is 0. For example, 30000
     * ms of 120000 ms gives 25, and a 0 duration gives 0, which updateProgress then skips.
     */
    protected void setTextAndProgress(int buffered) {
        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        int progress = (int) (position * 100L / (duration == 0 ? 1 : duration));
        updateProgress(progress, buffered, (int) position, (int) duration);
    }

    public void setTitleText(String title) {
        this.title = title;
        mTitleTextView.setText(title);
    }

    /**
     * The path is recorded before parsing, so an equal path passed later is ignored and no second
     * player is built.
     */
    public void setVideoPath(String videoPath) {
        if (!TextUtils.isEmpty(videoPath) && !videoPath.equals(this.videoPath)) {
            this.videoPath = videoPath;
            setVideoURI(Uri.parse(videoPath));
        }
    }

    public void setVideoURI(Uri uri) {
        setVideoSource(uri, null);
    }

    /**
     * The count text is updated, but the view is always set to GONE, so it never shows.
     */
    public void setWatcherNum(String num) {
        mWatcherNumTextView.setText(num);
        mWatcherNumTextView.setVisibility(View.GONE);
    }

    /**
     * The state changes to 4 before the player pauses, so the UI and timers update even if pause
     * has no effect.
     */
    public void pausePlayback() {
        if (canPause()) {
            setStateAndUi(4);
            player.pause();
        }
    }

    /**
     * Does nothing outside a playback state. Otherwise the state is set to 3 if playing or paused,
     * to 0 if there is neither autoplay nor a start request, and to 1 in the remaining case, and
     * then start is called.
     */
    public void resumePlayback() {
        if (!player.isInPlaybackState()) {
            return;
        }
        if (player.isPlaying()
                || isPausedState()) {
            setStateAndUi(3);
        } else if (!player.isAutoPlay() && !player.isStartRequested()) {
            setStateAndUi(0);
        } else {
            setStateAndUi(1);
        }
        player.start();
    }

    /**
     * Stops the player and moves to state 5, which resets non-live progress and stops both timers.
     */
    public void stopPlayback() {
        player.stop();
        setStateAndUi(5);
    }

    /**
     * The player is released, or marked for pending release when onPrepared never ran, on
     * TaskExecutor. Timer, screen-flag and dialog cleanup then run at once on the calling thread.
     * The context must be an Activity, or the cast throws ClassCastException.
     */
    public void release() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (prepared) {
                    player.release();
                } else {
                    player.setPendingRelease(true);
                }
                audioManager = null;
            }
        });
        stopProgressTimer();
        cancelHideTasks();
        ((Activity) getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (fullscreenDialog != null) {
            fullscreenDialog.dismiss();
        }
        fullscreenDialog = null;
    }

    /**
     * Builds and prepares a player for videoUri. Without autoplay or a start request, it sets
     * state 0 and returns early when there is no path. Otherwise it sets state 1 with target state
     * 3, so onPrepared starts playback.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void openVideo() {
        if (!player.isAutoPlay() && !player.isStartRequested()) {
            setStateAndUi(0);
            player.setTargetState(0);
            if (TextUtils.isEmpty(videoPath)) {
                return;
            }
        } else {
            setStateAndUi(1);
            player.setTargetState(3);
        }
        ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        player.setPendingRelease(false);
        try {
            // Paths that start with "rtmp" create the player with type 2, and all others with type
            // 1. A null videoPath on this branch throws NullPointerException, which the catch
            // below does not cover.
            if (videoPath.startsWith("rtmp")) {
                player.createPlayer(2, videoUri);
            } else {
                player.createPlayer(1, videoUri);
            }
            // Every callback in this class depends on these registrations, so they must follow
            // createPlayer and come before prepareAsync.
            player.getMediaPlayer().setOnPreparedListener(this);
            player.getMediaPlayer().setOnVideoSizeChangedListener(this);
            player.getMediaPlayer().setOnCompletionListener(this);
            player.getMediaPlayer().setOnErrorListener(this);
            player.getMediaPlayer().setOnInfoListener(this);
            player.getMediaPlayer().setOnBufferingUpdateListener(this);
            player.getMediaPlayer().setOnSeekCompleteListener(this);
            String scheme = videoUri.getScheme();
            // On API 23 and later, a URI with no scheme or with the file scheme is read through
            // RandomAccessFileDataSource. A bare path uses the whole URI string; a file URI uses
            // its path part.
            if ((Build.VERSION.SDK_INT >= 23) && ((TextUtils.isEmpty(scheme))
                    || (scheme.equalsIgnoreCase("file")))) {
                RandomAccessFileDataSource dataSource = new RandomAccessFileDataSource(
                        new File(TextUtils.isEmpty(scheme) ? videoUri.toString() : videoUri.getPath()));
                player.getMediaPlayer().setDataSource(dataSource);
            } else {
                if (Build.VERSION.SDK_INT >= 14) {
                    player.getMediaPlayer().setDataSource(getContext(), videoUri, requestHeaders);
                } else {
                    player.getMediaPlayer().setDataSource(videoUri.toString());
                }
            }
            onPlayerCreated(player.getMediaPlayer(), displayCallback);
            player.getMediaPlayer().setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.getMediaPlayer().setScreenOnWhilePlaying(true);
            player.getMediaPlayer().prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException ex) {
            Log.w("CoverMediaController", "Unable to open content: " + videoUri, ex);
            onError(player.getMediaPlayer(), 1, 0);
        }
    }

    /**
     * Changes orientation only when the top activity is a NewsDetailActivity. Fullscreen VR is
     * locked to landscape, other fullscreen video follows the landscape sensor, and leaving
     * fullscreen forces portrait.
     */
    void updateOrientation() {
        final Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof NewsDetailActivity) {
            activity.setRequestedOrientation(isFullscreen ? (player.isVr() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * True only when there is a path and the wrapper holds a media player. onStartClick uses it to
     * choose between starting and calling openVideo.
     */
    public boolean hasVideoSource() {
        return !TextUtils.isEmpty(videoPath)
                && player.getMediaPlayer() != null;
    }

    /**
     * Runs on the Timer thread and hops to the UI thread before hiding the controls. Nothing is
     * hidden when the context is not an Activity.
     */
    protected class HideControllerTask extends TimerTask {
        @Override
        public void run() {
            if ((getContext() != null) && (getContext() instanceof Activity)) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideControllers();
                    }
                });
            }
        }
    }

    /**
     * The position and duration are logged from the Timer thread, but the seek bar and text are
     * updated through handler. Buffered is passed as 0, so the secondary bar is left as it is.
     */
    protected class ProgressUpdateTask extends TimerTask {
        @Override
        public void run() {
            Log.v("CoverMediaController", "onProgressUpdate "
                    + player.getCurrentPosition() + "/" + player.getDuration() + " [" + hashCode() + "] ");
            handler.post(new Runnable() {
                public void run() {
                    setTextAndProgress(0);
                }
            });
        }
    }
}
