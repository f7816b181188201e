package com.teldelor.cbgc.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

public class ImageLoader {
    /**
     * instance is already set by its field initializer at class load.
     */
    public static ImageLoader getInstance() {
        if(instance == null) {
            instance = new ImageLoader() ;
        }
        return instance ;
    }

    public void displayImage(final Context context, final ImageView imageView, final String url,  com.g.a.b.c_2 options) {
        // Bound to the calling thread's Looper, so displayImage must be called from such a thread,
        // normally the main one. The GIF redisplay is posted back here.
        final Handler mHandler = new Handler();
        melneren.com.melneren.image.ImageLoader.newDisplayBuilder(url)
                .imageForEmptyUri(options.b(context.getResources()))
                .imageOnLoading(options.a(context.getResources()))
                .imageOnFail(options.c(context.getResources()))
                .listener(new com.g.a.b.f.a_2() {
                    @Override
                    public void a(String s_1, View view) {

                    }

                    @Override
                    public void a(String s_1, View view, com.g.a.b.a.b_2 failReason) {

                    }

                    @Override
                    public void a(String imageUri, View view, Bitmap loadedImage) {
                        // The cache is looked up by the requested url, not by imageUri.
                        com.g.a.a.a.a_2 cache = melneren.com.melneren.image.ImageLoader.getDiskCache();
                        if(TextUtils.isEmpty(url)) {
                            return ;
                        }
                        final File file = cache.a(url);
                        if (file == null || !file.exists()) {
                            return;
                        }
                        // 在后台判断是否为GIF，是则在主线程重新显示
                        com.teldelor.cbgc.task.TaskExecutor.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (isGifFile(file)) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Replaces the already shown bitmap with the file
                                            // itself so the view can show the GIF.
                                            imageView.setImageURI(Uri.fromFile(file));
                                        }
                                    });
                                }
                            }
                        });
                    }

                    @Override
                    public void b(String s_1, View view) {

                    }
                })
                .into(imageView);
    }

    /**
     * True for any file Movie can decode, not only by extension.
     */
    public boolean isGifFile(File file) {
        Movie movie = Movie.decodeFile(file.getAbsolutePath());
        return movie != null;
    }

    private static ImageLoader instance = new ImageLoader();
}
