// Stand-in for the old Weibo SDK's WebpageObject: a web page shared to Weibo.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}
