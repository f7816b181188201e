package com.teldelor.cbgc.ui.widget.media.video.rtmpplayer;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * A view a player draws its video into (SurfaceRenderView, TextureRenderView). Its surface's life
 * goes to the RenderCallbacks; a DisplayCallback binds that surface to a player.
 */
public interface DisplayHost {

    View getView();

    /**
     * True when a surface only counts once it has the video's own size.
     */
    boolean requiresSizeMatch();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    /**
     * 0 fit in the view, 1 fill it, 2 the video's own size, 3 the view's size, 4 16:9 fit, 5
     * 4:3 fit.
     */
    void setAspectRatio(int aspectRatio);

    void addRenderCallback(RenderCallback callback);

    void removeRenderCallback(RenderCallback callback);

    interface DisplayCallback {

        void bindTo(IMediaPlayer mediaPlayer);

        DisplayHost getHost();
    }

    interface RenderCallback {

        void onSurfaceCreated(DisplayCallback callback, int width, int height);

        void onSurfaceChanged(DisplayCallback callback, int format, int width, int height);

        void onSurfaceDestroyed(DisplayCallback callback);
    }

    /**
     * The size a host takes in its parent for the video's size, sample aspect ratio, rotation and
     * aspect ratio mode.
     */
    class Measure {
        int videoWidth, videoHeight, sarNum, sarDen, rotation, aspectRatio;
        int width, height;

        void measure(int widthSpec, int heightSpec) {
            if (rotation == 90 || rotation == 270) {
                int spec = widthSpec;
                widthSpec = heightSpec;
                heightSpec = spec;
            }
            width = View.getDefaultSize(videoWidth, widthSpec);
            height = View.getDefaultSize(videoHeight, heightSpec);
            if (aspectRatio == 3 || videoWidth <= 0 || videoHeight <= 0) {
                return;
            }
            int boxWidth = View.MeasureSpec.getSize(widthSpec);
            int boxHeight = View.MeasureSpec.getSize(heightSpec);
            if (aspectRatio == 2) {
                width = Math.min(videoWidth, boxWidth);
                height = Math.min(videoHeight, boxHeight);
                return;
            }
            float sar = sarNum > 0 && sarDen > 0 ? (float) sarNum / sarDen : 1f;
            float ratio = aspectRatio == 4 ? 16f / 9 : aspectRatio == 5 ? 4f / 3 : videoWidth * sar / videoHeight;
            boolean wider = boxHeight == 0 || ratio > (float) boxWidth / boxHeight;
            // Fitting keeps the whole picture inside the box; filling covers the box.
            if (wider == (aspectRatio != 1)) {
                width = boxWidth;
                height = (int) (boxWidth / ratio);
            } else {
                height = boxHeight;
                width = (int) (boxHeight * ratio);
            }
        }
    }
}
