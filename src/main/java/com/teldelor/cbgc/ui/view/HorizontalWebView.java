/*
 * Uses a replacement WebViewClient to track whether the current page has finished loading. That
 * flag, together with touch and over-scroll callbacks, toggles paging on the HorizontalViewPager
 * passed to setViewPager. A press after load turns paging off, so horizontal drags scroll the web
 * content, and hitting a content edge turns paging back on. Until setViewPager is called, both
 * toggles do nothing.
 */
package com.teldelor.cbgc.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.teldelor.cbgc.ui.widget.webview.SafeWebView;

/*
 * 放在HorizontalViewPager中：页面加载完成后按下时关闭翻页，过度滚动时恢复翻页
 */
public class HorizontalWebView extends SafeWebView {
    private HorizontalViewPager viewPager;
    /**
     * Set false by onPageStarted and true by onPageFinished; before the first load it is false, so
     * early presses leave paging unchanged.
     */
    private boolean pageLoaded;

    public HorizontalWebView(Context context) {
        super(context);
    }

    public HorizontalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public HorizontalWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    @Override
    protected void init() {
        super.init();
        // Setting the client after super.init makes this client the one in effect; each override
        // updates pageLoaded and then defers to CoverWebViewClient.
        setWebViewClient(new CoverWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageLoaded = false;
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (viewPager != null) {
            // Over-scroll means the content reached an edge, so the pager takes horizontal swipes
            // back.
            viewPager.setPagingEnabled(true);
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored and true is returned for every event, so this view
        // consumes all touches it receives.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A press before onPageFinished leaves the pager's paging flag as it was.
            if ((viewPager != null) && pageLoaded) {
                viewPager.setPagingEnabled(false);
            }
        }
        return true;
    }

    public void setViewPager(HorizontalViewPager viewPager) {
        this.viewPager = viewPager;
    }
}
