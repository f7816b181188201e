/*
 * A row widget that plays one audio URL through the shared AudioPlayerManager, with a play/pause
 * button, a seek bar, and elapsed and total times. Pressing the button stops any video, then
 * either resets the shared player or notifies the registered listener, starts preparing this row's
 * path and registers this row as the listener. onPrepared moves the row from loading to playing
 * and starts a 300 ms timer that posts player positions to the handler. Any state other than
 * loading or playing stops the timer and shows the play icon. setMedia lets a recycled row pick up
 * the right state for its path.
 */
package com.teldelor.cbgc.ui.widget.media.audio;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.ImageOneOne;
import com.teldelor.cbgc.ui.widget.media.video.VideoPlayer;
import com.teldelor.cbgc.util.DateUtils;
import com.teldelor.cbgc.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AudioView extends LinearLayout implements View.OnClickListener, AudioPlayerManager.PlaybackListener {
    @BindView(R.id.start_btn)
    ImageOneOne mStartBtn;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.progress)
    SeekBar mProgress;
    @BindView(R.id.current_time)
    TextView mCurrentTimeTv;
    @BindView(R.id.total_time)
    TextView mTotalTimeTv;
    private Timer progressTimer;
    int trackIndex = -1;
    private ProgressTask progressTask;
    /**
     * Length from setMedia, shown as the total time until a playing row shows the player's own
     * duration.
     */
    long duration;
    String mediaPath;
    // -10000 playing, -10001 stopped, -10002 completed/idle, -10003 loading
    int playState = -10002;


    public AudioView(Context context) {
        super(context);
        initView();
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AudioView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Created on the constructing thread; ProgressTask posts through it so view updates run there,
     * not on the Timer thread.
     */
    Handler handler = new Handler();


    /**
     * Only a real change does anything. Loading (-10003) just records the state and leaves the
     * icon and timer alone; playing starts polling and shows the pause icon; any other state stops
     * polling and shows the play icon.
     */
    private void setPlayState(int newState) {
        if (playState != newState) {
            if (newState != -10003) {
                if (newState != -10000) {
                    stopProgressUpdates();
                    // Runs before playState is updated, so it only acts when leaving the playing
                    // state: it zeroes the current time and the bar and shows the player's
                    // duration as the total.
                    setProgressTime(0);
                    mStartBtn.setImageResource(R.mipmap.icon_audio_play);
                } else {
                    startProgressUpdates();
                    mStartBtn.setImageResource(R.mipmap.icon_audio_pause);
                }
            }
            playState = newState;
        }
    }

    /**
     * Notifies the registered row so its button resets, then tears down the shared player and
     * forgets all tracks; the listener itself stays registered.
     */
    public static void releasePlayer() {
        if (AudioPlayerManager.getInstance().getListener() != null)
            AudioPlayerManager.getInstance().getListener().onComplete();
        if (AudioPlayerManager.getInstance().getPlayer() != null) {
            AudioPlayerManager.getInstance().getPlayer().reset();
            AudioPlayerManager.getInstance().releasePlayer();
            AudioPlayerManager.getInstance().clearTracks();

        }
    }

    /**
     * The view that was playing is told it is complete first, so its button resets. This view
     * shows loading until onPrepared starts playback.
     */
    private void togglePlayback() {
        // Pausing is a full stop: reset returns the player to idle, so the next press prepares the
        // track again from the start.
        if (playState == -10000) {
            AudioPlayerManager.getInstance().getPlayer().reset();
            setPlayState(-10001);
        } else {
            if (AudioPlayerManager.getInstance().getListener() != null)
                AudioPlayerManager.getInstance().getListener().onComplete();
            AudioPlayerManager.getInstance().play(mediaPath);
            AudioPlayerManager.getInstance().getPlayer().setAudioStreamType(AudioManager.STREAM_MUSIC);
            AudioPlayerManager.getInstance().setListener(this);
            setPlayState(-10003);

        }

    }

    @Override
    public void onComplete() {
        setPlayState(-10002);
    }

    public void setMedia(String recordUrl, int pos, String title, long duration2) {
        mediaPath = recordUrl;
        setTitle(title);
        duration = duration2;
        trackIndex = pos;
        // Stores the row position against this path; nothing is stored if the path was never added
        // with addTrack.
        AudioPlayerManager.getInstance().setTrackPosition(mediaPath, pos);
        LogUtil.logErrorWithTag("dev_user", mediaPath + "  " + pos);
        // A recycled row now showing the playing path resumes polling; every other row drops to
        // idle.
        setPlayState(AudioPlayerManager.getInstance().isPlaying(mediaPath) ? -10000 : -10002);
        // set last: a row leaving the playing state has just shown the player's track's time
        mTotalTimeTv.setText(DateUtils.formatDuration(duration));
    }

    @Override
    public void onPrepared() {
        // Playback starts only once asynchronous preparation completes, so the row stays in
        // loading until this point.
        AudioPlayerManager.getInstance().getPlayer().start();//准备好啦 开始播放吧～
        setPlayState(-10000);
    }


    protected void startProgressUpdates() {
        // Cancels any earlier timer first, so repeated starts never leave two timers polling.
        stopProgressUpdates();
        progressTimer = new Timer();
        progressTask = new ProgressTask();
        // The first tick runs at once, then every 300 ms on the Timer's own background thread.
        progressTimer.schedule(progressTask, 0, 300);
    }

    /**
     * A cancelled Timer cannot schedule again, which is why startProgressUpdates builds a new
     * Timer and task each time.
     */
    protected void stopProgressUpdates() {
        if (progressTimer != null)
            progressTimer.cancel();
        if (progressTask != null)
            progressTask.cancel();
    }


    void initView() {
        inflate(getContext(), R.layout.media_layout_audio, this);
        ButterKnife.bind(this);
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Only user drags seek, and only while a shared player exists.
                if (b && AudioPlayerManager.getInstance().getPlayer() != null) {
                    // Treats the bar value as a percentage of the track: 40 on a 250000 ms track
                    // seeks to 100000 ms.
                    int duration = AudioPlayerManager.getInstance().getPlayer().getDuration() * i / 100;
                    AudioPlayerManager.getInstance().getPlayer().seekTo(duration);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mStartBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.start_btn:
                // Any playing video is stopped before audio toggles, so this button never leaves
                // both running.
                VideoPlayer.releaseAllVideos();
                togglePlayback();
                break;
        }
    }

    void setProgressTime(int time) {
        // Ignored unless this row is playing, so inactive rows never overwrite their times with
        // the shared player's values.
        if (playState != -10000)
            return;
        if (AudioPlayerManager.getInstance().getPlayer() != null) {
            int duration = AudioPlayerManager.getInstance().getPlayer().getDuration();
            mCurrentTimeTv.setText(DateUtils.formatDuration(time));
            mTotalTimeTv.setText(DateUtils.formatDuration(duration));
            if (duration > 0) {
                // Elapsed share of the track as a percentage: 30000 ms of 120000 ms gives 25. This
                // is skipped while the duration is not yet positive, which avoids dividing by
                // zero.
                mProgress.setProgress(time * 100 / duration);
            }
        }
    }


    private class ProgressTask extends TimerTask {

        @Override
        public void run() {
            // The tick runs off the handler's thread, so the work is posted back to it before
            // touching views or the player.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the player may have been released between the tick and
                    // this post running.
                    if (AudioPlayerManager.getInstance().getPlayer() != null) {
                        int pos = AudioPlayerManager.getInstance().getPlayer().getCurrentPosition();
                        setProgressTime(pos);
                    }
                }
            });
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }
}
