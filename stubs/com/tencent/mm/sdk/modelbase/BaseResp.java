// Stand-in for the old WeChat SDK's BaseResp: WeChat's answer to a request of the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** -1: failed, -2: cancelled by the user (0 would be success). */
    public int errCode;

    public abstract int getType();
}
