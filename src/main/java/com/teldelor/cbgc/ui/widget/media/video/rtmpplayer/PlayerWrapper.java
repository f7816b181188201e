package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.net.Uri;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * One media player with what its view keeps about it: the view's state (0 idle, 1 loading, 2
 * error, 3 playing, 4 paused, 5 stopped), the state it is heading for, the video type and auto
 * play. Video types: 10000 VR video, 10001 panorama, 10002 live, 10003 on demand, 10004 live
 * playback, 10005 cover only.
 */
public class PlayerWrapper {
    /**
     * The VR player's screen: NORMAL, or full screen in side-by-side stereo.
     */
    public enum ScreenMode {
        NORMAL, FULLSCREEN_STEREO
    }

    public int bufferPercent;
    private IMediaPlayer mediaPlayer;
    /**
     * 1 a file or http stream, 2 an rtmp stream.
     */
    private int playerType;
    private int currentState;
    private int targetState;
    private int videoType;
    private boolean autoPlay;
    private boolean pendingRelease;
    private ScreenMode screenMode = ScreenMode.NORMAL;

    /**
     * Replaces the current player with a new one for the source; the caller sets its source.
     */
    public void createPlayer(int type, Uri uri) {
        release();
        playerType = type;
        bufferPercent = 0;
        mediaPlayer = new IjkMediaPlayer();
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int state) {
        currentState = state;
    }

    public int getTargetState() {
        return targetState;
    }

    public void setTargetState(int state) {
        targetState = state;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public ScreenMode getScreenMode() {
        return screenMode;
    }

    public void setScreenMode(ScreenMode screenMode) {
        this.screenMode = screenMode;
    }

    public boolean isVr() {
        return videoType == 10000;
    }

    public boolean isPanorama() {
        return videoType == 10001;
    }

    public boolean isLive() {
        return videoType == 10002;
    }

    public boolean isVod() {
        return videoType == 10003;
    }

    public boolean isPlayback() {
        return videoType == 10004;
    }

    public boolean isCoverOnly() {
        return videoType == 10005;
    }

    /**
     * A live video, or any rtmp stream: nothing to seek in.
     */
    public boolean isLiveStream() {
        return isLive() || playerType == 2;
    }

    /**
     * The user asked for playback, so it starts once prepared.
     */
    public boolean isStartRequested() {
        return targetState == 3;
    }

    /**
     * Playback is meant to run (the state it is heading for is playing).
     */
    public boolean isPlayingState() {
        return targetState == 3;
    }

    public boolean isInPlaybackState() {
        return mediaPlayer != null && (currentState == 1 || currentState == 3 || currentState == 4);
    }

    public boolean isPrepared() {
        return isInPlaybackState() && currentState != 1;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * A release asked for before the player was prepared happens here instead of starting.
     */
    public void start() {
        if (pendingRelease) {
            release();
        } else if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    /**
     * A stopped player is let go, so the next start opens the source again.
     */
    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        release();
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        pendingRelease = false;
    }

    public void setPendingRelease(boolean pendingRelease) {
        this.pendingRelease = pendingRelease;
    }

    public void seekTo(long position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        return mediaPlayer == null ? 0 : (int) mediaPlayer.getDuration();
    }

    public boolean canSeekBackward() {
        return mediaPlayer != null && !isLiveStream();
    }

    public boolean canSeekForward() {
        return mediaPlayer != null && !isLiveStream();
    }

    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    public void clearSurface() {
        setDisplay(null);
    }
}
