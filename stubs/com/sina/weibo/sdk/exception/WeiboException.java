// Stand-in for the old Weibo SDK's WeiboException: a failed Weibo authorization or request.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
}
