// Stand-in for the old Weibo SDK's WeiboMultiMessage: a text with a media object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public BaseMediaObject mediaObject;
}
