/*
 * A process-wide holder for one MediaPlayer and a list of known tracks, shared by every audio row.
 * play replaces the player with a fresh one for a path, prepares it asynchronously and marks that
 * track as playing. The current listener is told when preparation finishes and when playback
 * completes; completion also clears every playing mark. Tracks are keyed by path, so a row can ask
 * whether its own path is the one playing.
 */
package com.teldelor.cbgc.ui.widget.media.audio;

import android.media.MediaPlayer;

import java.io.IOException;
import java.util.ArrayList;

public class AudioPlayerManager implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private ArrayList<TrackInfo> tracks = new ArrayList<>();
    private PlaybackListener listener;
    private MediaPlayer player;
    /**
     * Created lazily by getInstance without synchronization.
     */
    private static AudioPlayerManager instance;


    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }

        return instance;

    }

    private void markPlaying(String path) {
        for (TrackInfo track : tracks) {
            // Sets the flag of the matching track and clears it on every other track.
            track.playing = track.path.equals(path);
        }
    }

    void clearTracks() {
        this.tracks.clear();
    }

    void setListener(PlaybackListener l) {
        listener = l;
    }

    public void addTrack(String path) {
        // Duplicate paths are ignored, which keeps at most one entry per path.
        boolean exist = false;
        for (TrackInfo track : tracks) {
            if (track.path.equals(path)) {
                exist = true;
            }
        }
        if (!exist) {
            TrackInfo track = new TrackInfo();
            track.path = path;
            tracks.add(track);
        }
    }

    void setTrackPosition(String path, int pos) {
        for (TrackInfo track : tracks) {
            if (track.path.equals(path)) {
                track.position = pos;
            }
        }
    }

    boolean isPlaying(String path) {
        for (TrackInfo track : tracks) {
            if (track.path.equals(path)) {
                return track.playing;
            }
        }
        return false;
    }

    MediaPlayer getPlayer() {
        return player;
    }

    void play(String path) {
        try {
            // The old player is reset and released before its replacement is created, so only one
            // MediaPlayer is held at a time.
            if (player != null) {
                player.reset();
                releasePlayer();
            }
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            getPlayer().setDataSource(path);
            getPlayer().prepareAsync();
            // Reached only if setDataSource did not throw; on an IOException the new player stays
            // unprepared and no track is marked.
            markPlaying(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public PlaybackListener getListener() {
        return listener;
    }

    void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Passing null clears the flag on every track, since no path equals null.
        markPlaying(null);
        listener.onComplete();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        listener.onPrepared();
    }

    interface PlaybackListener {
        void onComplete();

        void onPrepared();
    }

    private class TrackInfo {
        String path;
        int position = -1;
        boolean playing = false;
    }

}
