// Stand-in for the old WeChat SDK's BaseReq: a request that WeChat sends to the app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
