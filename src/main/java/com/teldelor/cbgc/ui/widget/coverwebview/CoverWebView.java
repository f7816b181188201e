package com.teldelor.cbgc.ui.widget.coverwebview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.ui.activity.NewActiveContainerActivity;
import com.teldelor.cbgc.ui.activity.NewAdActivity;
import com.teldelor.cbgc.ui.activity.WikiActivity;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;
import com.teldelor.cbgc.util.ThemeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

public class CoverWebView extends SafeWebView implements ImageCacheTask.ProgressListener {
    /**
     * Looks up the private static sConfigCallback field of android.webkit.BrowserFrame by
     * reflection. If the class or field is absent on the running platform, the exception is
     * swallowed, the field stays null and destroy skips clearing it.
     */
    private static Field browserFrameConfigField;
    static {
        try {
            Class browserFrame = Class.forName("android.webkit.BrowserFrame");
            browserFrameConfigField = browserFrame.getDeclaredField("sConfigCallback");
            browserFrameConfigField.setAccessible(true);
        } catch (Exception e){}
    }

    private WebSettings webSettings;
    private ImageItemListener imageItemListener;
    private boolean pageLoaded = false;
    private CoverWebViewClient pageClient;

    /**
     * Maps an img element's position in document order to the absolute path of its cached file. It
     * is filled by onProgress and cleared when a new load starts.
     */
    private SparseArray<String> pendingImages;

    /**
     * X position of the last ACTION_DOWN, used to pin later moves of the same gesture to that
     * column.
     */
    private float touchStartX;


    public CoverWebView(Context context) {
        super(context);
        init();
    }

    public CoverWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoverWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void replaceImageSources() {
        post(new Runnable() {
            @Override
            public void run() {
                if (pendingImages.size() == 0)
                    return;
                StringBuffer replaceJavaScript = new StringBuffer();
                replaceJavaScript.append("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); ");
                for (int i = 0; i < pendingImages.size(); i++) {
                    replaceJavaScript.append("var obj" + i + "=objs[" + pendingImages.keyAt(i) + "];");
                    replaceJavaScript.append("if(typeof(obj" + i + ")!=='undefined') {");
                    replaceJavaScript.append("var imgSrc =obj" + i + ".getAttribute(\"src\");");
                    replaceJavaScript.append("if(\"" + pendingImages.valueAt(i) + "\"!==imgSrc){");
                    replaceJavaScript.append("obj" + i + ".setAttribute(\"src\",\"file://" + pendingImages.valueAt(i) + "\");}}");
                }
                replaceJavaScript.append("})()");
                loadUrl(replaceJavaScript.toString());
            }
        });
    }

    /**
     * Tags each img with its index as a string and makes a click call imagelistener.openImage with
     * it. replaceImageSources counts img elements in the same order, so indices agree between
     * clicks and cached files.
     */
    private void bindImageClicks(){
        loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\");var imgurl=''; " +
                "for(var i=0;i<objs.length;i++)  " +
                "{objs[i].data=i+'';    objs[i].onclick=function()  " +
                "    {          window.imagelistener.openImage(this.data);      }  " +
                "}})()");
    }

    @Override
    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void init() {
        pendingImages = new SparseArray<>();
        pageClient = new CoverWebViewClient();
        setPadding(0, 0, 0, 0);
        webSettings = this.getSettings();
        this.setVerticalScrollBarEnabled(false);
        this.setHorizontalScrollBarEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The names given here are the JavaScript globals the page scripts call, so
        // bindImageClicks depends on imagelistener.
        addJavascriptInterface(new MyLog(), "HtmlViewer");
        addJavascriptInterface(new ImageJavascriptInterface(), "imagelistener");
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        setWebChromeClient(new WebChromeClient());

        setWebViewClient(pageClient);
        // A task is created here so destroy and loadImages always find one to cancel.
        this.imageCacheTask = new ImageCacheTask();
        imageCacheTask.setProgressListener(this);

        // Multi-touch events are consumed so the WebView never sees them. Move, up and cancel
        // events get their x reset to the down position, so only vertical movement reaches the
        // WebView. Returning false lets the WebView handle everything else.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //多触点，屏蔽
                if (event.getPointerCount() > 1)
                    return true;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartX = event.getX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        event.setLocation(touchStartX, event.getY());
                        break;
                }
                return false;
            }
        });
    }

    private ImageCacheTask imageCacheTask;

    /**
     * Called after every download has been tried; it replays all swaps in one script if the page
     * is already loaded.
     */
    @Override
    public void onComplete(Void result) {
        if (pageLoaded)
            replaceImageSources();
    }

    /**
     * values[0] is the cached file path and values[1] is the img index, both from ImageCacheTask.
     * The index is stored even before the page is loaded, so onPageFinished can apply it later.
     * Otherwise that single image is swapped after a one-second delay.
     */
    @Override
    public void onProgress(final String... values) {
        if (values != null && values.length >= 2)
            pendingImages.put(Integer.parseInt(values[1]), values[0]);
        if (!pageLoaded) {
            return;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String replaceJavaScript = "javascript:(function(){var objs = document.getElementsByTagName(\"img\"); var obj=objs[" + values[1] + "];if(typeof(obj)=='undefined') return;var imgSrc =objs[" + values[1] + "].getAttribute(\"src\");if(\"" + values[0] + "\"!==imgSrc){objs[" + values[1] + "].setAttribute(\"src\",\"file://" + values[0] + "\");}})()";
                    loadUrl(replaceJavaScript);
                } catch (Exception e) {

                }
            }
        }, 1000);
    }

    public class CoverWebViewClient extends WebViewClient {
        @Override
        @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
            // Marks the DOM ready so later progress updates are applied directly, then wires
            // clicks and applies any swaps gathered while loading.
            pageLoaded = true;
            webSettings.setJavaScriptEnabled(true);
            bindImageClicks();
            replaceImageSources();
        }

        @Override
        public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
            super.onPageStarted(arg0, arg1, arg2);
            // Cleared on every new page so onProgress only records paths until that page finishes.
            pageLoaded = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.equals("file:///default_cover")) {
                try {
                    InputStream inputStream = CGApplication.getInstance().getAssets().open("default_cover_webview.gif");   //文件位置
                    return new WebResourceResponse("image/gif", "UTF-8", inputStream);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Always returns true, so the WebView never follows a link itself. An empty URL is
         * dropped, and every other URL opens an activity.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView arg0, String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (url.indexOf("activity://") == 0) {
                String temp = url.substring(11);
                if (android.os.Build.VERSION.SDK_INT < 19) {
                    try {
                        String[] strs = temp.split("//", 2);
                        if (strs != null && strs.length == 2) {
                            if (!":".equals(strs[0].substring(strs[0].length() - 1))) {
                                temp = strs[0] + "://" + strs[1];
                            }
                        }
                    } catch (Exception e) {
                    }
                }
                Intent intent = new Intent(getContext(), NewAdActivity.class);
                intent.putExtra("URL", temp);
                intent.putExtra("title", "  ");
                intent.putExtra("back", true);
                getContext().startActivity(intent);
            }else if (url.indexOf("wiki://") == 0) {

                Intent intent = new Intent(getContext(), WikiActivity.class);
                intent.putExtra("url", url.substring(7));
                getContext().startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), NewActiveContainerActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("title", "  ");
                intent.putExtra("back", true);
                getContext().startActivity(intent);
            }
            return true;
        }
    }

    /**
     * A null or empty array leaves the current task and swaps untouched. Otherwise the running
     * task is cancelled, pending swaps are dropped and a new task is started, because an AsyncTask
     * can only be executed once.
     */
    public void loadImages(String[] source) {
        if (source == null || source.length == 0) {
            return;
        }
        if (imageCacheTask != null)
            imageCacheTask.cancel(true);
        pendingImages.clear();
        imageCacheTask = new ImageCacheTask();
        imageCacheTask.setProgressListener(this);
        imageCacheTask.execute(source);
    }

    @Override
    public void destroy(){
        // Listeners are detached before super.destroy so late task callbacks reach nothing. After
        // destroy, the reflected static field is set to null, and any failure of that step is
        // rethrown unchecked.
        imageCacheTask.cancel(true);
        setListener(null);
        imageCacheTask.setProgressListener(null);
        setWebChromeClient(null);
        pageClient = null;
        imageCacheTask = null;
        removeAllViews();
        super.destroy();

        try {
            if (browserFrameConfigField != null)
                browserFrameConfigField.set(null,null);
        } catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Exposed to page scripts as HtmlViewer; showHTML shows the given string in a long toast.
     */
    class MyLog {
        @JavascriptInterface
        public void showHTML(String html) {
            Toast.makeText(getContext(), html, Toast.LENGTH_LONG).show();
        }
    }

    public void setListener(ImageItemListener listener) {
        imageItemListener = listener;
    }

    public void setTextSize(WebSettings.TextSize textSize){
        webSettings.setTextSize(textSize);
    }

    /**
     * Exposed as imagelistener. The index arrives as a string from the page and is parsed to int,
     * so a non-numeric value throws NumberFormatException.
     */
    public class ImageJavascriptInterface {
        @JavascriptInterface
        public void openImage(String index) {
            if (imageItemListener != null)
                imageItemListener.onClick(Integer.parseInt(index));
        }
    }

    public interface ImageItemListener {
        public void onClick(int index);
    }

    /** Sets the page's body and html to the night or day background and text colours. */
    private static class ThemeColorsTask implements Runnable {

        final CoverWebView webView;

        ThemeColorsTask(CoverWebView webView)
        {
            this.webView = webView;
        }

        @Override
        public void run()
        {
            StringBuffer sb = new StringBuffer();
            sb.append("javascript:(function(){var objs = document.getElementsByTagName(\"body\")[0];var html = document.getElementsByTagName(\"html\")[0];");
            if(ThemeUtils.isNightMode(webView.getContext()))
            {
                sb.append("objs.style.background=\"#191919\";");
                sb.append("objs.style.color=\"#d1d1d1\";");
                sb.append("html.style.background=\"#191919\";");
                sb.append("html.style.color=\"#d1d1d1\";");
            } else
            {
                sb.append("objs.style.background=\"#fefefe\";");
                sb.append("objs.style.color=\"#474747\";");
                sb.append("html.style.background=\"#fefefe\";");
                sb.append("html.style.color=\"#474747\";");
            }
            sb.append("})()");
            webView.loadUrl(sb.toString());
        }
    }
}
