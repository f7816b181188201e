/*
 * Loads a URL taken from the launching intent into a SafeWebView, with a titled toolbar and a
 * loading/error overlay, and returns file-chooser results to the page. initData reads the URL,
 * title and back extras. initViews builds the progress view, sets up the web view, titles the
 * toolbar and makes the navigation click finish the activity. initWebView enables storage and
 * JavaScript and calls the overridable initChromeClient and initWebViewClient hooks before
 * loadUrl, so a subclass's clients receive the first page's events. Pending upload callbacks come
 * in through the UploadMonitor setters. onActivityResult hands the picked URIs to whichever
 * callback is set and then clears it.
 */
package com.teldelor.cbgc.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import butterknife.BindView;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.ui.widget2.AbstractProgressView;
import com.teldelor.cbgc.ui.widget2.CoverToolBarLayout;
import com.teldelor.cbgc.ui.widget.webview.SafeWebView;

public class NewAdActivity extends BaseActivity implements SafeWebView.UploadMonitor {
    AbstractProgressView loader;
    /**
     * initData overwrites this default with the "title" extra, which is null when the intent lacks
     * that extra.
     */
    String title = " ";
    boolean showBack = false;
    @BindView(R.id.my_toolbar)
    CoverToolBarLayout toolBar;
    @BindView(R.id.ad_detail)
    SafeWebView mWebView;
    String url;
    /**
     * Single-URI upload callback. It is stored by setUploadMessage and nulled after one delivery.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-URI upload callback. It is stored by setUploadMessageAboveL, takes precedence in
     * onActivityResult, and is nulled after one delivery.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000)
            return;
        if (uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();

            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        // The callback receives the result even when it is null, and is then cleared so it is used
        // only once.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_ad;
    }

    @Override
    protected void initData() {
        super.initData();
        url = getIntent().getStringExtra("URL");
        title = getIntent().getStringExtra("title");
        showBack = getIntent().getBooleanExtra("back", false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        super.initViews();
        loader = new AbstractProgressView(this) {
            @Override
            public void onRetry() {
                // Retry hides the error view and reloads the current page.
                loader.hideEmpty();
                mWebView.reload();
            }
        };
        initWebView();
        toolBar.setMyTitle(title);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Empty hook that subclasses override to install their own chrome client before the URL loads.
     */
    protected void initChromeClient() {

    }

    protected void initWebViewClient() {
        mWebView.setWebViewClient(new SafeWebView.CoverWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                loader.hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
                loader.showDefaultLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String s, String s1) {
                loader.showEmptyOrNoNetwork();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10000) {
            // With no pending callback there is nothing to deliver, so the result is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            Uri result = data != null && resultCode == RESULT_OK ? data.getData() : null;
            if (uploadMessageAboveL != null) {
                handleFileChooserResult(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check also guards a web view that has already been destroyed, and clearing the
        // field stops later code from using it.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * initChromeClient and initWebViewClient must run before loadUrl, or the first page would load
     * without the subclass's clients.
     */
    protected void initWebView() {
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        initChromeClient();
        initWebViewClient();
        mWebView.loadUrl(url);
    }

    @Override
    public void setUploadMessage(ValueCallback<Uri> uploadMessage) {
        this.uploadMessage = uploadMessage;
    }

    @Override
    public void setUploadMessageAboveL(ValueCallback<Uri[]> uploadMessageAboveL) {
        this.uploadMessageAboveL = uploadMessageAboveL;
    }
}
