// Stand-in for ijkplayer's IjkMediaPlayer (native video decoding: not rebuilt). It decodes
// nothing: it checks that its source can be read, then goes through the player's states on the
// main looper with their callbacks (prepared, video size, rendering start, seek complete,
// completion, error), its position following the clock while it plays. Like the native player,
// it ignores calls that its state does not allow.
// Settings (system properties): ijk.duration (ms of every non-live source, default 30000; rtmp
// and rtsp streams are live: no duration, no completion), ijk.videoWidth / ijk.videoHeight
// (default 640 x 360).
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;

/**
 * Decodes and draws nothing. The player steps through the ten state constants, driven by runnables
 * posted to a main-looper handler. prepareAsync posts a check that sets the duration and frame
 * size. start records startedAt and posts `completion` to run after duration minus position.
 * pause, seekTo, stop and fail cancel that post or schedule it again. getCurrentPosition adds the
 * uptime elapsed since startedAt to the stored position. The real player gets its position and
 * events from its native decoder instead.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static final int IDLE = 0, INITIALIZED = 1, PREPARING = 2, PREPARED = 3, STARTED = 4,
            PAUSED = 5, COMPLETED = 6, STOPPED = 7, ERROR = 8, END = 9;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int state = IDLE;
    private Uri uri;
    private IMediaDataSource dataSource;
    private long duration;
    private long position;
    private long startedAt;
    private boolean rendered;
    private int videoWidth;
    private int videoHeight;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            position = duration;
            state = COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /** Nothing is drawn. */
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    /** Nothing is drawn. */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void setDataSource(String path) throws IOException {
        setSource(Uri.parse(path), null);
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        // Context and headers are ignored here, whereas the real player sends the headers with its
        // network requests.
        setSource(uri, null);
    }

    @Override
    public void setDataSource(IMediaDataSource dataSource) {
        setSource(null, dataSource);
    }

    private void setSource(Uri uri, IMediaDataSource dataSource) {
        if (state != IDLE) {
            throw new IllegalStateException("setDataSource in state " + state);
        }
        this.uri = uri;
        this.dataSource = dataSource;
        state = INITIALIZED;
    }

    /** There is no sound here. */
    @Override
    public void setAudioStreamType(int streamType) {
    }

    /** There is no screen to keep on here. */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public void prepareAsync() {
        if (state != INITIALIZED && state != STOPPED) {
            return;
        }
        state = PREPARING;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state != PREPARING) {
                    return;
                }
                if (!isReadable()) {
                    fail(MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    return;
                }
                // The real player reads the duration and frame size from the stream. Here they
                // come from system properties, so all sources in one run report the same values
                // unless the properties change.
                duration = isLive() ? 0 : Long.getLong("ijk.duration", 30000L);
                videoWidth = Integer.getInteger("ijk.videoWidth", 640);
                videoHeight = Integer.getInteger("ijk.videoHeight", 360);
                position = 0;
                state = PREPARED;
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, videoWidth, videoHeight, 1, 1);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(IjkMediaPlayer.this);
                }
                // Sent only once, at 100 percent. The real player reports buffering progress
                // repeatedly as data arrives.
                if (onBufferingUpdateListener != null && !isLive()) {
                    onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, 100);
                }
            }
        });
    }

    /** A data source must have bytes, a local file must exist; other URIs are taken as reachable. */
    private boolean isReadable() {
        try {
            if (dataSource != null) {
                return dataSource.getSize() > 0;
            }
        } catch (IOException e) {
            return false;
        }
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            return new File(uri.getPath()).isFile();
        }
        return true;
    }

    private boolean isLive() {
        String scheme = uri == null ? null : uri.getScheme();
        return "rtmp".equalsIgnoreCase(scheme) || "rtsp".equalsIgnoreCase(scheme);
    }

    private void fail(int what, int extra) {
        state = ERROR;
        handler.removeCallbacks(completion);
        boolean handled = onErrorListener != null && onErrorListener.onError(this, what, extra);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(this);
        }
    }

    @Override
    public void start() {
        if (state == COMPLETED) {
            position = 0;
        } else if (state != PREPARED && state != PAUSED) {
            return;
        }
        state = STARTED;
        startedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!rendered) {
            rendered = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(IjkMediaPlayer.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completion);
        if (duration > 0) {
            handler.postDelayed(completion, duration - position);
        }
    }

    @Override
    public void pause() {
        if (state == STARTED) {
            position = getCurrentPosition();
            state = PAUSED;
            handler.removeCallbacks(completion);
        }
    }

    @Override
    public void stop() {
        if (state == IDLE || state == END) {
            return;
        }
        handler.removeCallbacks(completion);
        position = 0;
        state = STOPPED;
    }

    @Override
    public void seekTo(long msec) {
        if (state != PREPARED && state != STARTED && state != PAUSED && state != COMPLETED) {
            return;
        }
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        if (state == STARTED) {
            startedAt = SystemClock.uptimeMillis();
            scheduleCompletion();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = END;
        uri = null;
        dataSource = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    @Override
    public boolean isPlaying() {
        return state == STARTED;
    }

    @Override
    public long getCurrentPosition() {
        if (state != STARTED) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public int getVideoSarNum() {
        // Always 1, so pixels count as square. The real player reports the stream's own sample
        // aspect ratio.
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }
}
