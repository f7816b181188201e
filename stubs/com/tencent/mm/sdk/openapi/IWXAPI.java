// Stand-in for the old WeChat SDK's IWXAPI: hands an intent from WeChat to the app's handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
