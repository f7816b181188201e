// Stand-in for the old Weibo SDK's SsoHandler (Weibo sign-in is a sign-in service: not rebuilt).
// authorize() answers on the main looper: it completes with a token only when the setting
// weibo.uid (system property) names a Weibo user, with the token weibo.token (default
// "token-" + uid) valid for weibo.expiresIn seconds (default 86400); else it cancels.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {
    /** The Weibo client's package name. */
    public static final String WEIBO_PACKAGE = "com.sina.weibo";

    private final Activity activity;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
    }

    public void authorize(final WeiboAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String uid = System.getProperty("weibo.uid");
                if (uid == null || uid.isEmpty()) {
                    listener.onCancel();
                    return;
                }
                Bundle values = new Bundle();
                values.putString(Oauth2AccessToken.KEY_UID, uid);
                values.putString(Oauth2AccessToken.KEY_ACCESS_TOKEN, System.getProperty("weibo.token", "token-" + uid));
                values.putString(Oauth2AccessToken.KEY_EXPIRES_IN, System.getProperty("weibo.expiresIn", "86400"));
                listener.onComplete(values);
            }
        });
    }

    public boolean isWeiboAppInstalled() {
        return isWeiboAppInstalled(activity);
    }

    /** True when the Weibo client is installed on the device. */
    public static boolean isWeiboAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** authorize() answers by itself, without a Weibo client activity, so there is no result to route. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
