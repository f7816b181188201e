/*
 * Hosts the live page in a JavaScript-enabled WebView, with a toolbar share button and a state
 * layout for loading, empty and no-network. The WebViewClient callbacks drive that layout and two
 * flags: pageFailed marks an error during the current load, and pageLoaded becomes true only when
 * a load finishes without one. loadHomePage reads pageLoaded, so it does not reload a page that
 * loaded successfully. pageStateLayout is created in onViewCreated and the client callbacks use
 * it, so page loads have to start after that. initWebView runs from both initViews and
 * onViewCreated, and the second call replaces the client set by the first.
 */
package com.teldelor.cbgc.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.SocialShareEntity;
import com.teldelor.cbgc.record.RecordManager;
import com.teldelor.cbgc.task.SocialShareManager;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget2.NewShareMenuPop;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;

/**
 * 直播页面
 */
public class CG_DZBFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView mWebView;

    @BindView(R.id.toolbar)
    CoverToolBarLayout mTooleBar;

    private AbstractProgressView pageStateLayout; //状态布局

    /**
     * 页面加载完成
     */
    private boolean pageLoaded = false;

    /**
     * 页面加载出错
     */
    private boolean pageFailed = false;

    /**
     * 分享页面
     */
    private void sharePage() {
        // The share menu is anchored to the window's decor view and shares the page's current URL
        // and title along with the default share text.
        NewShareMenuPop shareMenuPop = new NewShareMenuPop(getContext());
        shareMenuPop.setAnchorView(getActivity().getWindow().getDecorView());
        SocialShareEntity event = new SocialShareEntity(mWebView.getUrl(), "", mWebView.getTitle(), getString(R.string.text_share_default));
        shareMenuPop.setShareListener(new SocialShareManager(getActivity(), event));
        shareMenuPop.show();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cover_live_fragment;
    }

    @Override
    public void initViews(View parent) {
        super.initViews(parent);
        initWebView();
    }

    @Override
    public RecordManager.Where getRecordWhere() {
        return RecordManager.Where.PAGE_LIVE;
    }

    public void loadHomePage() {
        // Nothing happens once a page has loaded without error, or when the web view is not bound.
        if (!pageLoaded && mWebView != null) {
            // live.portal: a run points the portal's host at this machine
            mWebView.loadUrl(System.getProperty("live.portal", "https://portal.example/"));
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new SafeWebView.CoverWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageStateLayout.hideLoading();
                // onPageFinished also fires after an error, so the failed flag keeps a failed load
                // from counting as loaded. For example: started sets both flags false, an error
                // sets failed to true, and finished then leaves loaded false.
                pageLoaded = !pageFailed;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Both flags are reset at the start of every load, so each load is judged on its
                // own.
                pageLoaded = false;
                pageFailed = false;
                pageStateLayout.showDefaultLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Shows the empty or no-network state without calling the superclass handler;
                // the page is marked as failed so it does not count as loaded.
                pageFailed = true;
                pageLoaded = false;
                pageStateLayout.showEmptyOrNoNetwork();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The state layout wraps the web view, and its retry reloads the current page.
        pageStateLayout = new AbstractProgressView(getContext(), mWebView) {
            @Override
            public void onRetry() {
                mWebView.reload();
            }
        };

        // The back button is hidden, and the title click listener does nothing.
        mTooleBar.setBackVisible(false);
        mTooleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mTooleBar.setMenuItemRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePage();
            }
        });
        initWebView();
    }
}
