/*
 * Routes page-to-native calls and file uploads for a web view. A JsCallJava bridge supplies a
 * script, which is loaded into each page once loading passes 25 percent. After that, every
 * JavaScript prompt is handed to that bridge, and its string result becomes the prompt's answer.
 * File input requests go through an optional UploadMonitor, which stores the page's result
 * callback and whose activity opens a system chooser with request code 10000. Without a monitor
 * that has an activity, file choosing is refused.
 */
package com.teldelor.cbgc.ui.widget.webview;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 注入 js 接口并处理网页的文件选择
 */
public class JsWebChromeClient extends WebChromeClient {
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    private final String TAG = "InjectedChromeClient";
    private JsCallJava mJsCallJava;
    /**
     * Cleared whenever progress is at or below 25, so each new load gets the script injected
     * again.
     */
    private boolean mIsInjectedJS;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<android.net.Uri[]> uploadMessageAboveL;
    /**
     * Null when built by the first or third constructor, in which case every file request is
     * refused.
     */
    SafeWebView.UploadMonitor mUploadMonitor;

    public JsWebChromeClient(String objName, Class<?> objClass) {
        mJsCallJava = new JsCallJava(objName, objClass);
    }

    public JsWebChromeClient(String objName, Class<?> objClass, SafeWebView.UploadMonitor monitor) {
        mJsCallJava = new JsCallJava(objName, objClass);
        mUploadMonitor = monitor;
    }

    public JsWebChromeClient(JsCallJava jsCallJava) {
        mJsCallJava = jsCallJava;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message,
                              String defaultValue, JsPromptResult result) {
        // Returning true marks the prompt as handled, so WebView shows no prompt dialog and the
        // page gets the bridge's string as the value of prompt().
        result.confirm(mJsCallJava.call((SafeWebView) view, message));
        return true;
    }

    @Override
    public void onProgressChanged(final WebView view, int newProgress) {
        // 进度超过 25 时注入一次 js 接口，进度回到 25 及以下时重新允许注入
        if (view != null
                && (!TextUtils.isEmpty(view.getOriginalUrl()) || !TextUtils
                .isEmpty(view.getUrl()))) {
            // For a load reporting 10, 40 and 80: 10 clears the flag, 40 injects the script and
            // sets the flag, and 80 does nothing. The next page's low progress clears the flag
            // again.
            if (newProgress <= 25) {
                mIsInjectedJS = false;
            } else if (!mIsInjectedJS) {
                view.loadUrl(mJsCallJava.getInjectionScript());
                mIsInjectedJS = true;
                Log.d(TAG," inject js interface completely on progress "
                        + newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMessage, FileChooserParams fileChooserParams)
    {
        if (mUploadMonitor == null || mUploadMonitor.getActivity() == null) {
            // Returning false tells WebView this callback will not be used, so the page's request
            // ends without a selection.
            return false;
        }
        uploadMessageAboveL = uploadMessage;
        if(mUploadMonitor!=null) {
            mUploadMonitor.setUploadMessageAboveL(uploadMessageAboveL);
        }
        // The chosen URIs must be delivered by the monitor's activity through the stored callback.
        // This class never calls the callback after launching the chooser.
        openImageChooserActivity();
        return true;
    }

    /**
     * These are not overrides of the public API; older WebView versions call them by signature.
     * Answering null at once keeps the page's file input from waiting forever.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (mUploadMonitor == null || mUploadMonitor.getActivity() == null) {
            uploadMsg.onReceiveValue(null);
            return;
        }
        this.uploadMessage = uploadMsg;
        if(mUploadMonitor!=null) {
            mUploadMonitor.setUploadMessage(uploadMessage);
        }
        openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        if (mUploadMonitor == null || mUploadMonitor.getActivity() == null) {
            uploadMsg.onReceiveValue(null);
            return;
        }
        this.uploadMessage = uploadMsg;
        if(mUploadMonitor!=null) {
            mUploadMonitor.setUploadMessage(uploadMessage);
        }
        openImageChooserActivity();
    }



    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (mUploadMonitor == null || mUploadMonitor.getActivity() == null) {
            uploadMsg.onReceiveValue(null);
            return;
        }
        this.uploadMessage = uploadMsg;
        if(mUploadMonitor!=null) {
            mUploadMonitor.setUploadMessage(uploadMessage);
        }
        openImageChooserActivity();
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        if(mUploadMonitor!=null&&mUploadMonitor.getActivity()!=null) {
            mUploadMonitor.getActivity().startActivityForResult(Intent.createChooser(i, "文件选择"),
                    FILE_CHOOSER_RESULT_CODE);
        }
    }
}
