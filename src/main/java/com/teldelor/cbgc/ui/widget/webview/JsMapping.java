package com.teldelor.cbgc.ui.widget.webview;

import android.app.Activity;

import com.c.a.e;

public class JsMapping {
    static e gson = new e();

    public static void back(SafeWebView target) {
        Activity activity = (Activity) target.getContext();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void onShare(SafeWebView target, String gsonStr) {
        SafeWebView.ShareParams shareData = gson.a(gsonStr, SafeWebView.ShareParams.class);
        if (shareData != null)
            target.shareContent(shareData);
    }

    public static void dialog(SafeWebView target, String gsonStr) {
        dialog(target, gsonStr, null);
    }

    public static void dialog(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        target.showDialog((SafeWebView.DialogParams) gson.a(gsonStr, SafeWebView.DialogParams.class));
    }

    public static void user(SafeWebView target, String gsonStr) {
        user(target, gsonStr, null);
    }

    public static void user(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        target.userInfo((SafeWebView.BaseParams) gson.a(gsonStr, SafeWebView.BaseParams.class));
    }

    public static void share(SafeWebView target, String gsonStr) {
        share(target, gsonStr, null);
    }

    public static void share(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        SafeWebView.ShareParams share = gson.a(gsonStr, SafeWebView.ShareParams.class);
        if (share != null)
            target.share2(share);
    }

    public static void pay(SafeWebView target, String gsonStr) {
        SafeWebView.PayParams payParams = gson.a(gsonStr, SafeWebView.PayParams.class);
        if (payParams != null)
            target.pay(payParams);
    }

    public static void login(SafeWebView target, String gsonStr) {
        login(target, gsonStr, null);
    }

    public static void login(SafeWebView target, String gsonStr, JsCallback jsCallback) {
        target.login((SafeWebView.BaseParams) gson.a(gsonStr, SafeWebView.BaseParams.class));
    }

    public static void sign(SafeWebView target, String gsonStr) {
        target.sign((SafeWebView.SignParams) gson.a(gsonStr, SafeWebView.SignParams.class));
    }

    public static void previewImage(SafeWebView target, String gsonStr) {
        target.previewImage((SafeWebView.PreviewParams) gson.a(gsonStr, SafeWebView.PreviewParams.class));
    }

    public static void immersive(SafeWebView target, String gsonStr) {
        SafeWebView.ImmersiveParams model = gson.a(gsonStr, SafeWebView.ImmersiveParams.class);
        if (model != null) {
            target.setImmersive(model);
        }
    }
}
