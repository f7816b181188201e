/*
 * Builder for one image load: it collects the resource ids for the loading, failure and empty-uri
 * states and an optional corner radius, then into() turns them into DisplayImageOptions and hands
 * the load to the package's ImageLoader. Each load() call gives a new builder.
 */
package melneren.com.melneren.image;

import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import melneren.com.melneren.image.ext.core.display.RoundedBitmapDisplayer;

/**
 * Shows an image by resource ids: ImageDisplay.load(uri).placeholder(id).error(id).fallback(id)
 * .radius(px).into(view), through ImageLoader. fallback is shown for an empty uri.
 */
public class ImageDisplay {
    private final String uri;
    /**
     * Ids left unset stay 0 and are passed on as 0.
     */
    private int placeholder;
    private int error;
    private int fallback;
    /**
     * Corner radius in pixels; 0 unless radius() is called.
     */
    private int radius;

    private ImageDisplay(String uri) {
        this.uri = uri;
    }

    public static ImageDisplay load(String uri) {
        return new ImageDisplay(uri);
    }

    public ImageDisplay placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageDisplay error(int resId) {
        error = resId;
        return this;
    }

    public ImageDisplay fallback(int resId) {
        fallback = resId;
        return this;
    }

    /**
     * Rounds the corners by this many pixels.
     */
    public ImageDisplay radius(int radius) {
        this.radius = radius;
        return this;
    }

    public void into(View view) {
        // Memory and disk caching are on for every load; radius above 0 picks rounded corners,
        // e.g. radius(8) rounds 8 px corners, while 0 or less shows the bitmap unchanged.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageOnFail(error)
                .showImageForEmptyUri(fallback)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(radius > 0 ? new RoundedBitmapDisplayer(radius) : new SimpleBitmapDisplayer())
                .build();
        ImageLoader.display(uri, view, options, null, null);
    }
}
