package com.teldelor.cbgc.ui.widget.coverwebview;

import android.os.AsyncTask;

import com.g.a.b.a.c_2;
import com.teldelor.cbgc.CGApplication;
import melneren.com.melneren.image.ImageLoader;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageCacheTask extends AsyncTask<String, String, Void>{

    // http/https 的流用 c_2 包装，其它原样返回
    private static class NetworkStreamLoader implements com.g.a.b.d.b_2 {
        private final com.g.a.b.d.b_2 delegate;
        public NetworkStreamLoader(com.g.a.b.d.b_2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public InputStream a(String url, Object extra) throws IOException {
            InputStream imageStream = delegate.a(url, extra);
            switch (com.g.a.b.d.b_2.a_2.a(url)) {
                case HTTP:
                case HTTPS:
                    return new c_2(imageStream);

                default:
                    return imageStream;
            }
        }
    }

    private NetworkStreamLoader loader;
    private ProgressListener listener;

    private boolean cacheImage(String url) throws IOException{
        com.g.a.a.a.a_2 diskCache = ImageLoader.getDiskCache();
        File imageFile = diskCache.a(url);
        if(imageFile!=null && imageFile.exists() && imageFile.length()>0){
            return true;
        }

        InputStream inputStream = this.loader.a(url, "http");
        if(inputStream==null){
            return false;
        }

        try {
            return diskCache.a(url, inputStream, null);
        } finally {
            com.g.a.c.b_2.a((Closeable) inputStream);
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

    protected Void downloadImages(String... urls) {
        if(this.loader==null)
            this.loader = new NetworkStreamLoader(new com.g.a.b.d.a_2(CGApplication.getInstance()));
        String url;
        if(urls.length==0){
            return null;
        }

        for(int i=0;i<urls.length;i++){
            url = (String)urls[i];
            if(url==null){
                return null;
            }
            try {
                cacheImage(url);
                com.g.a.a.a.a_2 diskCache = ImageLoader.getDiskCache();
                File imageFile = diskCache.a(url);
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

    @Override
    protected void onPostExecute(Void result) {
        notifyComplete(result);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        notifyProgress(values);
    }

    public interface ProgressListener{
        public void onProgress(String... value);
        public void onComplete(Void value);
    }


}
