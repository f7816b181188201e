// Stand-in for the old Weibo SDK's AuthInfo: the app key, redirect URL and scope of an
// authorization (the stand-in sign-in answers from settings, so it needs none of them).
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
