/*
 * Downloads a list of image URLs into the image loader's disk cache on a background thread. As
 * each one is cached it reports the file's absolute path and the URL's position in the list. A URL
 * already in the cache as a non-empty file is not fetched again. Progress and completion go to a
 * single ProgressListener on the main thread through AsyncTask's onProgressUpdate and
 * onPostExecute.
 */
package com.teldelor.cbgc.ui.widget.coverwebview;

import android.os.AsyncTask;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.teldelor.cbgc.CGApplication;
import melneren.com.melneren.image.ImageLoader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageCacheTask extends AsyncTask<String, String, Void>{

    // http/https 的流用 FlushedInputStream 包装，其它原样返回
    private static class NetworkStreamLoader implements ImageDownloader {
        private final ImageDownloader delegate;
        public NetworkStreamLoader(ImageDownloader delegate) {
            this.delegate = delegate;
        }

        @Override
        public InputStream getStream(String url, Object extra) throws IOException {
            InputStream imageStream = delegate.getStream(url, extra);
            switch (ImageDownloader.Scheme.ofUri(url)) {
                case HTTP:
                case HTTPS:
                    return new FlushedInputStream(imageStream);

                default:
                    return imageStream;
            }
        }
    }

    private NetworkStreamLoader loader;
    private ProgressListener listener;

    /**
     * Returns true when the URL is already cached as a non-empty file or was just saved. It
     * returns false when no stream could be opened or the cache refused the save, and IOExceptions
     * propagate to the caller.
     */
    private boolean cacheImage(String url) throws IOException{
        DiskCache diskCache = ImageLoader.getDiskCache();
        File imageFile = diskCache.get(url);
        if(imageFile!=null && imageFile.exists() && imageFile.length()>0){
            return true;
        }

        // The stream is closed in the finally block whether or not the save succeeds.
        InputStream inputStream = this.loader.getStream(url, "http");
        if(inputStream==null){
            return false;
        }

        try {
            return diskCache.save(url, inputStream, null);
        } finally {
            IoUtils.closeSilently((Closeable) inputStream);
        }
    }

    public void setProgressListener(ProgressListener progressListener){
        this.listener = progressListener;
    }

    protected void notifyComplete(Void result){
        super.onPostExecute(result);
        if(this.listener!=null)
            this.listener.onComplete(result);
    }

    protected void notifyProgress(String... values){
        super.onProgressUpdate(values);
        if(this.listener!=null)
            this.listener.onProgress(values);
    }

    /**
     * Creates the loader on first use, with the application context. Each URL is handled in order:
     * a failed cache attempt or an exception skips only that URL, but a null entry stops the loop
     * and leaves the remaining URLs unprocessed.
     */
    protected Void downloadImages(String... urls) {
        if(this.loader==null)
            this.loader = new NetworkStreamLoader(new BaseImageDownloader(CGApplication.getInstance()));
        String url;
        if(urls.length==0){
            return null;
        }

        for(int i=0;i<urls.length;i++){
            url = urls[i];
            if(url==null){
                return null;
            }
            try {
                if(!cacheImage(url)){
                    continue;
                }
                DiskCache diskCache = ImageLoader.getDiskCache();
                File imageFile = diskCache.get(url);
                if(imageFile==null){
                    continue;
                }
                // Sends path then index, in the order CoverWebView.onProgress reads them; the
                // index is the URL's position in the input array.
                publishProgress(imageFile.getAbsolutePath(),String.valueOf(i));
            } catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected Void doInBackground(String... params) {
        return downloadImages(params);
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so a task replaced by loadImages never
     * reports completion.
     */
    @Override
    protected void onPostExecute(Void result) {
        notifyComplete(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        notifyProgress(values);
    }

    /**
     * onProgress receives the path and index strings; onComplete always receives null, since the
     * task's result type is Void.
     */
    public interface ProgressListener{
        public void onProgress(String... value);
        public void onComplete(Void value);
    }


}
