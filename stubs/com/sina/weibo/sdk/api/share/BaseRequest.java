// Stand-in for the old Weibo SDK's BaseRequest: a request that the app sends to the Weibo client.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
}
