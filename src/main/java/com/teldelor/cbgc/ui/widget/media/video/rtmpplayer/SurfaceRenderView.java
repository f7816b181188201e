/*
 * Hosts video in a SurfaceView and relays its SurfaceHolder events to every registered
 * RenderCallback, each time passing the same DisplayCallback, through which a player draws into
 * this view's holder. The created flag and the last format and size are kept so that a callback
 * added later has the created and changed events replayed at once. Video size, sample aspect ratio
 * and aspect ratio mode go into the shared Measure, and each change requests a layout so onMeasure
 * recomputes the view's size from them.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A SurfaceView host: players draw through its SurfaceHolder. A SurfaceView cannot be rotated.
 */
public class SurfaceRenderView extends SurfaceView implements DisplayHost {
    private final Measure measure = new Measure();
    /**
     * A copy-on-write list iterates over a snapshot, so a callback may add or remove callbacks
     * while an event is being dispatched without a ConcurrentModificationException.
     */
    private final List<RenderCallback> callbacks = new CopyOnWriteArrayList<RenderCallback>();
    private boolean created;
    private int format, surfaceWidth, surfaceHeight;

    private final DisplayCallback displayCallback = new DisplayCallback() {
        @Override
        public void bindTo(IMediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                // The player renders straight into this view's holder, whose buffer size
                // setVideoSize fixes; a null player is ignored.
                mediaPlayer.setDisplay(getHolder());
            }
        }

        @Override
        public DisplayHost getHost() {
            return SurfaceRenderView.this;
        }
    };

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                created = true;
                for (RenderCallback callback : callbacks) {
                    // Creation passes 0 by 0; the real size arrives in the surfaceChanged call
                    // that follows.
                    callback.onSurfaceCreated(displayCallback, 0, 0);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                SurfaceRenderView.this.format = format;
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceChanged(displayCallback, format, width, height);
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                created = false;
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceDestroyed(displayCallback);
                }
            }
        });
    }

    public DisplayCallback getSurfaceHolder() {
        return displayCallback;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean requiresSizeMatch() {
        return true;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measure.videoWidth = videoWidth;
            measure.videoHeight = videoHeight;
            // The holder's buffer is fixed at the video's own size, which is why requiresSizeMatch
            // returns true; the view is then scaled to the size measured in onMeasure.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        measure.sarNum = videoSarNum;
        measure.sarDen = videoSarDen;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measure.aspectRatio = aspectRatio;
        requestLayout();
    }

    /**
     * A callback added while the surface exists hears about it at once.
     */
    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.add(callback);
        if (created) {
            callback.onSurfaceCreated(displayCallback, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(displayCallback, format, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 1280x720 video in mode 0 inside a 1080 wide, 1920 high box is wider than
        // the box, so it measures 1080 by 607.
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.width, measure.height);
    }
}
