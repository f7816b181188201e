/*
 * Shows a remote image in an ImageView through another image loader, using the empty, loading and
 * fail drawables from the given options. Once loading completes, it reloads the image from the
 * disk cache when the cached file decodes as a movie. That check runs as a background task. The
 * reload is posted back through a Handler made on the calling thread.
 */
package com.teldelor.cbgc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;

public class ImageLoader {
    /**
     * The single instance is created when the class loads, so the null check normally finds it
     * already set.
     */
    public static ImageLoader getInstance() {
        if(instance == null) {
            instance = new ImageLoader() ;
        }
        return instance ;
    }

    public void displayImage(final Context context, final ImageView imageView, final String url,  DisplayImageOptions options) {
        // The Handler binds to the calling thread's Looper. This method must therefore be called
        // from a thread that has one, normally the main thread, and the view update is posted back
        // there.
        final Handler mHandler = new Handler();
        melneren.com.melneren.image.ImageLoader.newDisplayBuilder(url)
                .defaultDrawable(options.getImageForEmptyUri(context.getResources()))
                .loadingDrawable(options.getImageOnLoading(context.getResources()))
                .failDrawable(options.getImageOnFail(context.getResources()))
                .loadingListener(new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        DiskCache cache = melneren.com.melneren.image.ImageLoader.getDiskCache();
                        // An empty url has no cache entry to check, so the image already shown
                        // stays as it is.
                        if(TextUtils.isEmpty(url)) {
                            return ;
                        }
                        final File file = cache.get(url);
                        if (file == null || !file.exists()) {
                            return;
                        }
                        // 在后台判断是否为GIF，是则在主线程重新显示
                        com.teldelor.cbgc.task.TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Decoding the whole file is slow, hence the background task. Only
                                // setImageURI is posted to the handler's thread, where the view is
                                // changed.
                                if (isGifFile(file)) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageURI(Uri.fromFile(file));
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                })
                .into(imageView);
    }

    /**
     * Any file that Movie.decodeFile can parse counts, because a null result is its only signal of
     * failure.
     */
    public boolean isGifFile(File file) {
        Movie movie = Movie.decodeFile(file.getAbsolutePath());
        return movie != null;
    }

    private static ImageLoader instance = new ImageLoader();
}
