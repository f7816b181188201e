/*
 * Each view keeps its own url, setUp values and state, while PlayerManager's listener marks the
 * one view that owns the shared player. Player events reach only that view, through onPrepared,
 * onInfo and the other package-level callbacks. setStateAndUi turns each state into
 * progress-timer, release and progress-bar work. A start click runs prepareVideo, which resets the
 * previous owner, takes the player and opens the url; onPrepared then starts playback. Full screen
 * works through lastListener: the inline view gives up the listener, the full-screen view takes
 * it, and quitFullscreen hands it back together with the current state.
 */
package com.teldelor.cbgc.ui.widget.media.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.DisplayHost;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.TextureRenderView;
import com.teldelor.cbgc.util.NetworkUtil;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A video player view over PlayerManager's one player (list rows, the video article, broadcast
 * cards). States: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 completed, 7 error.
 * The full-screen button hands the playback to VideoFullScreenActivity; in full screen a
 * horizontal swipe seeks and a vertical one sets the volume. rtmp urls are live streams, m3u8
 * urls live replays.
 */
public abstract class VideoPlayer extends FrameLayout implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * Set while a running playback moves between the inline and the full-screen player, so that
     * pausing the full-screen screen then does not release it.
     */
    static boolean isSwitchingToFullscreen;
    /**
     * Static, so while it is true, start clicks off Wi-Fi skip showWifiDialog in every player.
     */
    protected static boolean wifiTipAccepted;
    private static BuriedPointListener buriedPointListener;

    public ImageView startButton;
    public SeekBar progressBar;
    public ImageView fullscreenButton;
    public TextView currentTimeTextView;
    public TextView mWatcherNumTextView;
    public ViewGroup textureViewContainer;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public ViewGroup middleContainer;
    public View maskContainer;
    public TextView textViewErrorDesc;

    /**
     * -1 until setUp puts the view in state 0.
     */
    public int currentState = -1;
    protected String url;
    protected Object[] objects;
    public boolean isFullscreen;
    /**
     * Marks the view living in the full-screen screen. Only such a view acts in quitFullscreen or
     * sets the orientation when attached.
     */
    boolean createdForFullscreen;
    boolean isAutoPlay;
    protected boolean useSmallPlayIcon;
    protected boolean livePlayClicked;
    /**
     * -1 means no orientation was chosen, and sensor landscape is used instead.
     */
    protected int fullscreenOrientation = -1;
    protected boolean isChangingPosition;
    protected boolean isChangingVolume;
    protected int seekTimePosition;

    private float downX, downY;
    /**
     * Position and volume when a swipe began; the gesture's offsets are added to them.
     */
    private int downPosition, downVolume;
    /**
     * Lets a buffering pause return to playing or paused, whichever was shown before.
     */
    private int stateBeforeBuffering;
    private AudioManager audioManager;
    private DisplayHost renderView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Refreshes the bar and time every 300 ms. The chain stops by itself once the view leaves the
     * playing, buffering and paused states or loses the player.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (isInPlayingState()) {
                setTextAndProgress(0);
                handler.postDelayed(this, 300);
            }
        }
    };

    /**
     * Only the view that owns the player passes its surface on, so a surface in another row never
     * takes the video.
     */
    private final DisplayHost.RenderCallback renderCallback = new DisplayHost.RenderCallback() {
        @Override
        public void onSurfaceCreated(DisplayHost.DisplayCallback callback, int width, int height) {
            if (isCurrent()) {
                PlayerManager.getInstance().setDisplay(callback);
            }
        }

        @Override
        public void onSurfaceChanged(DisplayHost.DisplayCallback callback, int format, int width, int height) {
        }

        @Override
        public void onSurfaceDestroyed(DisplayHost.DisplayCallback callback) {
            if (isCurrent()) {
                PlayerManager.getInstance().setDisplay(null);
            }
        }
    };

    public VideoPlayer(Context context) {
        super(context);
        initViews(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public abstract int getLayoutId();

    public static void setBuriedPoint(BuriedPointListener listener) {
        buriedPointListener = listener;
    }

    /**
     * Stops whatever plays and lets the player go.
     */
    public static void releaseAllVideos() {
        VideoPlayer playing = PlayerManager.getInstance().getListener();
        if (playing != null) {
            // Resetting first, while that view is still the listener, also stops its progress
            // timer and releases the player.
            playing.setStateAndUi(0);
        }
        PlayerManager.getInstance().setListener(null);
        PlayerManager.getInstance().release();
    }

    /**
     * The full-screen screen pauses: the playback is released unless it is being handed over.
     */
    static void onFullscreenPause() {
        if (isSwitchingToFullscreen) {
            isSwitchingToFullscreen = false;
        } else {
            releaseAllVideos();
        }
    }

    protected void initViews(Context context, AttributeSet attrs) {
        // Inflating must come before ButterKnife.bind, which fills the public view fields from the
        // layout. Because getLayoutId runs from the constructor, a subclass must not rely on its
        // own field initializers to answer it.
        View.inflate(context, getLayoutId(), this);
        ButterKnife.bind(this);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        progressBar.setOnTouchListener(this);
        textureViewContainer.setOnClickListener(this);
        textureViewContainer.setOnTouchListener(this);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * objects: [0] title, [1] news id, then what the subclass reads. A player already playing
     * this url keeps playing and returns false.
     */
    public boolean setUp(String url, Object... objects) {
        // A row rebound to the url it is already playing keeps its state; any other call resets
        // the view to 0 and releases the player if this view owned it.
        if (isCurrent() && currentState > 0 && TextUtils.equals(url, this.url)) {
            return false;
        }
        this.url = url;
        this.objects = objects;
        setStateAndUi(0);
        return true;
    }

    public boolean isLive() {
        return url != null && url.startsWith("rtmp");
    }

    public boolean isLiveReplay() {
        return url != null && url.contains(".m3u8");
    }

    private boolean isCurrent() {
        return PlayerManager.getInstance().getListener() == this;
    }

    protected boolean isInPlayingState() {
        // Paused and buffering count as playing here, so the timer and position keep working in
        // them.
        return isCurrent() && (currentState == 2 || currentState == 3 || currentState == 5);
    }

    protected void setStateAndUi(int state) {
        currentState = state;
        switch (state) {
            case 0:
                // Leaving to the normal state stops the timer and, for the owner, frees the
                // player.
                handler.removeCallbacks(progressTask);
                if (isCurrent()) {
                    PlayerManager.getInstance().release();
                }
                break;
            case 1:
                resetProgress();
                break;
            case 2:
            case 3:
            case 5:
                // Removing first keeps a single timer chain running when the state changes among
                // 2, 3 and 5.
                handler.removeCallbacks(progressTask);
                handler.post(progressTask);
                break;
            case 6:
                handler.removeCallbacks(progressTask);
                progressBar.setProgress(100);
                break;
            case 7:
                handler.removeCallbacks(progressTask);
                if (isCurrent()) {
                    PlayerManager.getInstance().release();
                }
                // The live error text is set only after a start click on a live url, not for other
                // errors.
                if (isLive() && livePlayClicked) {
                    textViewErrorDesc.setText(R.string.text_live_error);
                }
                break;
        }
    }

    /**
     * Takes the player over from any other view and opens the url.
     */
    protected void prepareVideo() {
        // The old owner is reset while it is still the listener, so it releases the player and
        // stops its timer before this view takes over. The texture view is added before prepare,
        // so its surface callback finds this view current.
        VideoPlayer playing = PlayerManager.getInstance().getListener();
        if (playing != null && playing != this) {
            playing.setStateAndUi(0);
        }
        PlayerManager.getInstance().setListener(this);
        addTextureView();
        setStateAndUi(1);
        PlayerManager.getInstance().prepare(getContext(), url);
    }

    /**
     * A new render view in the surface container; its surface goes to the player while this view
     * plays.
     */
    public void addTextureView() {
        // The old render view stops reporting, so its surface being destroyed cannot clear the new
        // display.
        if (renderView != null) {
            renderView.removeRenderCallback(renderCallback);
        }
        textureViewContainer.removeAllViews();
        TextureRenderView view = new TextureRenderView(getContext());
        view.addRenderCallback(renderCallback);
        textureViewContainer.addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        renderView = view;
    }

    void onPrepared() {
        // A prepare that finishes after the view has left the preparing state is not started.
        if (currentState == 1) {
            PlayerManager.getInstance().start();
            setStateAndUi(2);
        }
    }

    void onCompletion() {
        setStateAndUi(6);
        // A full-screen view closes itself at the end and hands the completed state back.
        if (isFullscreen) {
            quitFullscreen();
        }
    }

    void onBufferingUpdate(int percent) {
        // Buffering reports are ignored before playback has begun.
        if (currentState != 0 && currentState != 1) {
            setTextAndProgress(percent);
        }
    }

    void onError(int what, int extra) {
        // 38 and -38 are state warnings of the player, not failures.
        if (what != 38 && what != -38) {
            setStateAndUi(7);
        }
    }

    void onInfo(int what) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // A paused view that starts buffering goes 5 to 3 and returns to 5 when buffering
            // ends.
            stateBeforeBuffering = currentState;
            setStateAndUi(3);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == 3) {
            setStateAndUi(stateBeforeBuffering);
        }
    }

    void onVideoSizeChanged(int width, int height) {
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start) {
            if (TextUtils.isEmpty(url)) {
                Toast.makeText(getContext(), getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                return;
            }
            // Start from the normal or error state opens the url; from playing it pauses, from
            // paused it resumes, and from completed it prepares again.
            if (currentState == 0 || currentState == 7) {
                // Local files skip the Wi-Fi check.
                if (!url.startsWith("file") && !NetworkUtil.isWifiConnected(getContext()) && !wifiTipAccepted) {
                    showWifiDialog();
                    return;
                }
                if (buriedPointListener != null) {
                    buriedPointListener.onClickStartIcon(url, objects);
                }
                livePlayClicked = isLive();
                prepareVideo();
            } else if (currentState == 2) {
                PlayerManager.getInstance().pause();
                setStateAndUi(5);
            } else if (currentState == 5) {
                PlayerManager.getInstance().start();
                setStateAndUi(2);
            } else if (currentState == 6) {
                prepareVideo();
            }
        } else if (id == R.id.fullscreen && currentState != 6) {
            if (isFullscreen) {
                quitFullscreen();
            } else {
                enterFullscreen();
            }
        } else if (id == R.id.surface_container && currentState == 7) {
            prepareVideo();
        }
    }

    private void enterFullscreen() {
        if (buriedPointListener != null) {
            buriedPointListener.onEnterFullscreen(url, objects);
        }
        // The owner keeps the player running but stops hearing it, so the full-screen view can
        // take it over. A view that does not own the player releases everything first.
        if (isCurrent()) {
            PlayerManager.getInstance().setLastListener(this);
            PlayerManager.getInstance().setListener(null);
        } else {
            releaseAllVideos();
        }
        VideoFullScreenActivity.start(getContext(), currentState, url, getClass(), objects);
    }

    /**
     * Leaves full screen: the playback goes back to the inline player it came from, and the
     * full-screen screen closes.
     */
    public void quitFullscreen() {
        // Inline views ignore this call; only the full-screen view hands playback back.
        if (!createdForFullscreen) {
            return;
        }
        VideoPlayer inline = PlayerManager.getInstance().getLastListener();
        PlayerManager.getInstance().setLastListener(null);
        // The flag keeps the closing screen's pause from releasing the player, and the inline view
        // gets a fresh surface and mirrors the state, so a paused video stays paused. Otherwise
        // everything is released and the inline view is reset.
        if (inline != null && isCurrent()) {
            isSwitchingToFullscreen = true;
            PlayerManager.getInstance().setListener(inline);
            inline.addTextureView();
            inline.setStateAndUi(currentState);
        } else {
            releaseAllVideos();
            if (inline != null) {
                inline.setStateAndUi(0);
            }
        }
        ((Activity) getContext()).finish();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Entering full screen forces the screen's orientation once the view is shown.
        if (createdForFullscreen) {
            // The hand-over into full screen is done once this view is shown.
            isSwitchingToFullscreen = false;
            ((Activity) getContext()).setRequestedOrientation(fullscreenOrientation != -1
                    ? fullscreenOrientation : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    public void setWatcherNum(String num) {
        mWatcherNumTextView.setText(num);
    }

    public int getCurrentPositionWhenPlaying() {
        // Gives 0 when the view does not own the player or has not started, so the bar does not
        // jump.
        return isInPlayingState() ? PlayerManager.getInstance().getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isCurrent() ? PlayerManager.getInstance().getDuration() : 0;
    }

    private void setTextAndProgress(int secondaryProgress) {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Long arithmetic avoids overflow. At 30000 of 120000 ms the bar gets 25; a duration of 0
        // is divided as 1, giving 0.
        updateProgress((int) (position * 100L / (duration == 0 ? 1 : duration)), secondaryProgress, position, duration);
    }

    /**
     * Zero values leave the bars as they are; resetProgress clears them.
     */
    protected void updateProgress(int percent, int secondaryProgress, int currentTime, int totalTime) {
        // During a swipe seek the timer must not overwrite the bar the swipe has set.
        if (percent != 0 && !isChangingPosition) {
            progressBar.setProgress(percent);
        }
        if (secondaryProgress != 0) {
            progressBar.setSecondaryProgress(secondaryProgress);
        }
        currentTimeTextView.setText(getContext().getString(R.string.video_time_place_2,
                TimeFormat.formatTime(currentTime), TimeFormat.formatTime(totalTime)));
    }

    protected void resetProgress() {
        // Unlike updateProgress, this clears both bars and sets the default time text.
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(0);
        currentTimeTextView.setText(R.string.text_default_video_time);
    }

    /**
     * The start click returns right after calling it, so playback starts only from a later click;
     * subclasses override it and the dialog hooks below.
     */
    public void showWifiDialog() {
    }

    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

    protected void dismissProgressDialog() {
    }

    protected void showVolumeDialog(float deltaY, int volumePercent) {
    }

    protected void dismissVolumeDialog() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.surface_container) {
            onSurfaceTouch(event);
        } else if (v.getId() == R.id.progress) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                // A list or pager around the player must not take over a drag on the seek bar.
                for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
                    parent.requestDisallowInterceptTouchEvent(action == MotionEvent.ACTION_DOWN);
                }
            }
        }
        // Returning false lets the seek bar and surface keep their own click and drag handling.
        return false;
    }

    private void onSurfaceTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // Each press starts a new gesture with neither seeking nor volume chosen.
                isChangingPosition = false;
                isChangingVolume = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - downX;
                float deltaY = y - downY;
                if (isFullscreen && !isChangingPosition && !isChangingVolume) {
                    // The first axis to pass 80 px decides, horizontal checked first. A live
                    // stream, or a duration of 0, turns the horizontal swipe into no action.
                    if (Math.abs(deltaX) > 80) {
                        isChangingPosition = !isLive() && getDuration() > 0;
                        downPosition = getCurrentPositionWhenPlaying();
                    } else if (Math.abs(deltaY) > 80) {
                        isChangingVolume = true;
                        downVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (isChangingPosition) {
                    // A swipe over the whole screen width moves by the whole duration.
                    int duration = getDuration();
                    // With a duration of 600000 ms and a 1080 px wide screen, a 540 px swipe right
                    // moves 300000 ms on, clamped to between 0 and the duration.
                    seekTimePosition = Math.max(0, Math.min(duration, (int) (downPosition + duration * deltaX / screenWidth)));
                    showProgressDialog(deltaX, TimeFormat.formatTime(seekTimePosition), seekTimePosition,
                            TimeFormat.formatTime(duration), duration);
                }
                if (isChangingVolume) {
                    // Up raises the volume; a third of the screen height spans the whole range.
                    int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // On a 1920 px high screen, a 640 px swipe up gives a share of 1 and adds the
                    // stream's full maximum to the starting volume.
                    float share = -deltaY * 3 / screenHeight;
                    // Flags of 0 change the volume without the system's volume display.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, downVolume + (int) (max * share), 0);
                    showVolumeDialog(-deltaY, (int) (downVolume * 100f / Math.max(1, max) + share * 100));
                }
                break;
            case MotionEvent.ACTION_UP:
                dismissProgressDialog();
                dismissVolumeDialog();
                if (isChangingPosition) {
                    // The seek is applied only when the finger lifts, and the bar is set at once
                    // so it does not wait for the timer.
                    PlayerManager.getInstance().seekTo(seekTimePosition);
                    int duration = getDuration();
                    progressBar.setProgress(seekTimePosition * 100 / (duration == 0 ? 1 : duration));
                }
                isChangingPosition = false;
                isChangingVolume = false;
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The timer stops while the thumb is dragged, so the thumb stays under the finger.
        handler.removeCallbacks(progressTask);
    }

    /**
     * The seek bar is in percent of the duration.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isInPlayingState()) {
            // At 40 percent of a 120000 ms video this seeks to 48000 ms. When the view is not
            // playing, the drop is ignored and the timer stays stopped.
            PlayerManager.getInstance().seekTo(seekBar.getProgress() * getDuration() / 100);
            handler.post(progressTask);
        }
    }
}
