// Stand-in for the old WeChat SDK's IWXAPI: sends the app's request to WeChat, and hands an intent
// from WeChat to the app's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
