/*
 * Keeps a single PlayerWrapper for the whole process and forwards each player callback to
 * whichever VideoPlayer is set as listener, dropping the callback when none is. prepare builds a
 * fresh player for a url and wires this object in as all of its listeners. setDisplay stores the
 * current surface, so it can be bound at once or when the next player is prepared. listener and
 * lastListener are set by VideoPlayer, which moves ownership between the inline and full-screen
 * views.
 */
package com.teldelor.cbgc.ui.widget.media.video;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;

import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.DisplayHost;
import com.teldelor.cbgc.ui.widget.media.video.rtmpplayer.PlayerWrapper;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The one player behind every VideoPlayer. The view that plays is its listener and hears the
 * player's events; full screen takes the playback over and gives it back to the last listener.
 */
public class PlayerManager implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    private static PlayerManager instance;
    private final PlayerWrapper player = new PlayerWrapper();
    /**
     * The view that receives the player's events; it is null while playback is being handed to
     * full screen.
     */
    private VideoPlayer listener;
    /**
     * The inline view that gave up the player on entering full screen, read back when full screen
     * is left.
     */
    private VideoPlayer lastListener;
    /**
     * Latest surface callback, kept so that a player created later can still be bound to it.
     */
    private DisplayHost.DisplayCallback display;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    public VideoPlayer getListener() {
        return listener;
    }

    public void setListener(VideoPlayer listener) {
        this.listener = listener;
    }

    VideoPlayer getLastListener() {
        return lastListener;
    }

    void setLastListener(VideoPlayer lastListener) {
        this.lastListener = lastListener;
    }

    /**
     * Opens url in a new player; the listener hears when it is prepared, or an error.
     */
    void prepare(Context context, String url) {
        Uri uri = Uri.parse(url);
        // A url starting with rtmp picks player type 2; any other url picks type 1.
        player.createPlayer(url.startsWith("rtmp") ? 2 : 1, uri);
        IMediaPlayer mediaPlayer = player.getMediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mediaPlayer.setDataSource(context, uri, null);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // A surface that arrived before this player existed is bound here; setDisplay handles
            // a surface that arrives later.
            if (display != null) {
                display.bindTo(mediaPlayer);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * The surface the video goes to; null detaches it.
     */
    void setDisplay(DisplayHost.DisplayCallback display) {
        this.display = display;
        // Null clears the wrapper's surface; a callback given while a player exists is bound at
        // once.
        if (display == null) {
            player.clearSurface();
        } else if (player.getMediaPlayer() != null) {
            display.bindTo(player.getMediaPlayer());
        }
    }

    void start() {
        player.start();
    }

    void pause() {
        player.pause();
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    public int getCurrentPosition() {
        return (int) player.getCurrentPosition();
    }

    int getDuration() {
        return player.getDuration();
    }

    void release() {
        player.release();
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (listener != null) {
            listener.onPrepared();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onError(what, extra);
        }
        // Reports every error as handled, whether or not a listener is set.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        if (listener != null) {
            listener.onInfo(what);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
        if (listener != null) {
            listener.onVideoSizeChanged(width, height);
        }
    }
}
