/*
 * Each public static method takes the SafeWebView that made a page request and the request's JSON
 * text. It parses that text with the shared Gson into one of SafeWebView's parameter types and
 * passes the result to the matching SafeWebView method. That method does the work and answers the
 * page through the callback name inside the JSON. The only state is the Gson instance, so one set
 * of methods serves every web view.
 */
package com.teldelor.cbgc.ui.widget.webview;

import android.app.Activity;

import com.google.gson.Gson;

public class JsMapping {
    /**
     * SafeWebView also uses this Gson to turn login results into JSON for the page.
     */
    static Gson gson = new Gson();

    public static void back(SafeWebView target) {
        // The view's context is cast to Activity, so the view must have been created with an
        // Activity context. An activity that is already finishing is left alone.
        Activity activity = (Activity) target.getContext();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void onShare(SafeWebView target, String gsonStr) {
        // Gson returns null for null or empty JSON text, so an empty request is dropped here.
        SafeWebView.ShareParams shareData = gson.fromJson(gsonStr, SafeWebView.ShareParams.class);
        if (shareData != null)
            target.shareContent(shareData);
    }

    public static void dialog(SafeWebView target, String gsonStr) {
        dialog(target, gsonStr, null);
    }

    public static void dialog(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        // The parsed value is passed on unchecked. showDialog itself returns early when the
        // parameters or their button list are null.
        target.showDialog(gson.fromJson(gsonStr, SafeWebView.DialogParams.class));
    }

    public static void user(SafeWebView target, String gsonStr) {
        user(target, gsonStr, null);
    }

    public static void user(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        target.userInfo(gson.fromJson(gsonStr, SafeWebView.BaseParams.class));
    }

    public static void share(SafeWebView target, String gsonStr) {
        share(target, gsonStr, null);
    }

    public static void share(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        SafeWebView.ShareParams share = gson.fromJson(gsonStr, SafeWebView.ShareParams.class);
        if (share != null)
            target.share(share);
    }

    public static void pay(SafeWebView target, String gsonStr) {
        SafeWebView.PayParams payParams = gson.fromJson(gsonStr, SafeWebView.PayParams.class);
        if (payParams != null)
            target.pay(payParams);
    }

    public static void login(SafeWebView target, String gsonStr) {
        login(target, gsonStr, null);
    }

    public static void login(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        target.login(gson.fromJson(gsonStr, SafeWebView.BaseParams.class));
    }

    public static void sign(SafeWebView target, String gsonStr) {
        target.sign(gson.fromJson(gsonStr, SafeWebView.SignParams.class));
    }

    public static void previewImage(SafeWebView target, String gsonStr) {
        target.previewImage(gson.fromJson(gsonStr, SafeWebView.PreviewParams.class));
    }

    public static void immersive(SafeWebView target, String gsonStr) {
        SafeWebView.ImmersiveParams model = gson.fromJson(gsonStr, SafeWebView.ImmersiveParams.class);
        if (model != null) {
            target.setImmersive(model);
        }
    }
}
