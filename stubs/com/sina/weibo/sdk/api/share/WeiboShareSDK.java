// Stand-in for the old Weibo SDK's WeiboShareSDK (Weibo share is a social service: not rebuilt).
// The API it creates hands a share to the Weibo client (package com.sina.weibo) as an
// ACTION_SEND intent with the text, page title and page URL; without that client installed it
// returns false and sends nothing.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(final Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return SsoHandler.isWeiboAppInstalled(context);
            }

            @Override
            public boolean sendRequest(Activity activity, BaseRequest request) {
                if (!SsoHandler.isWeiboAppInstalled(activity) || !(request instanceof SendMultiMessageToWeiboRequest)) {
                    return false;
                }
                WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
                StringBuilder text = new StringBuilder();
                if (message.textObject != null && message.textObject.text != null) {
                    text.append(message.textObject.text);
                }
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(SsoHandler.WEIBO_PACKAGE).setType("text/plain");
                if (message.mediaObject != null) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, message.mediaObject.title);
                    if (message.mediaObject.actionUrl != null) {
                        text.append(' ').append(message.mediaObject.actionUrl);
                    }
                }
                intent.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
                activity.startActivity(intent);
                return true;
            }
        };
    }
}
