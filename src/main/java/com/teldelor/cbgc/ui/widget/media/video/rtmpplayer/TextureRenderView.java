/*
 * Hosts video in a TextureView: when its SurfaceTexture becomes available, a Surface is wrapped
 * around it and every registered RenderCallback is told, each with the same DisplayCallback, which
 * hands that Surface to a player. Size changes and destruction are relayed the same way, and the
 * Surface is released only after the callbacks have heard of the destruction. Video size, sample
 * aspect ratio, rotation and aspect ratio mode feed the shared Measure and request a layout, and
 * onMeasure sizes the view from it.
 */
package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A TextureView host: players draw into a Surface over its SurfaceTexture; it can be rotated.
 */
public class TextureRenderView extends TextureView implements DisplayHost {
    private final Measure measure = new Measure();
    private final List<RenderCallback> callbacks = new CopyOnWriteArrayList<RenderCallback>();
    /**
     * Non-null from onSurfaceTextureAvailable until onSurfaceTextureDestroyed; addRenderCallback
     * checks it to tell whether a surface exists.
     */
    private Surface surface;
    private int surfaceWidth, surfaceHeight;

    private final DisplayCallback displayCallback = new DisplayCallback() {
        @Override
        public void bindTo(IMediaPlayer mediaPlayer) {
            if (mediaPlayer != null) {
                // Passes the current Surface, which is null while no texture is available.
                mediaPlayer.setSurface(surface);
            }
        }

        @Override
        public DisplayHost getHost() {
            return TextureRenderView.this;
        }
    };

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceCreated(displayCallback, width, height);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                surfaceWidth = width;
                surfaceHeight = height;
                for (RenderCallback callback : callbacks) {
                    // TextureView reports no pixel format, so callbacks get 0.
                    callback.onSurfaceChanged(displayCallback, 0, width, height);
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Callbacks are told first so they can detach their player while the Surface is
                // still valid; it is released only afterwards.
                for (RenderCallback callback : callbacks) {
                    callback.onSurfaceDestroyed(displayCallback);
                }
                surface.release();
                surface = null;
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean requiresSizeMatch() {
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            measure.videoWidth = videoWidth;
            measure.videoHeight = videoHeight;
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
        measure.rotation = degree;
        // The view itself is turned, and Measure swaps the width and height specs for 90 and 270
        // degrees so the unturned size fits the box. For example, at 90 degrees in a 1080 wide,
        // 600 high box, a 1280x720 video is measured against 600 by 1080 and gets 600x337.
        setRotation(degree);
        requestLayout();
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
        if (surface != null) {
            // Only the created event is replayed here, with the last known size.
            callback.onSurfaceCreated(displayCallback, surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measure.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measure.width, measure.height);
    }
}
