/*
 * Drives Weibo sign-in and sharing through the Weibo SDK, as an instance that getInstance creates
 * lazily. login builds an SsoHandler whose outcome reaches the inner AuthListener. The hosting
 * activity must pass its activity results to handleActivityResult for that outcome to arrive. A
 * valid token goes to loginWithToken or bindAccount, depending on bindMode, and a user-info
 * request is then made. The token lives in accessToken; onSaved writes it to storage,
 * restoreFromStorage rebuilds it, and logout clears it along with the stored values.
 */
package com.teldelor.cbgc.login.platform;

import cz.msebera.android.httpclient.Header;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.api.WeiboApi;
import com.teldelor.cbgc.login.entity.UserQQData;
import com.teldelor.cbgc.login.entity.UserWeiboData;
import com.teldelor.cbgc.util.DeviceUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ToastUtil;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import melneren.com.melneren.image.ImageLoader;

/**
 * 微博登录
 */
public class WeiboLogin extends AccountLogin {

    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * also be made directly.
     */
    private static WeiboLogin instance;

    /**
     * Set by a successful authorisation or by restoreFromStorage, read by onSaved, and cleared by
     * logout.
     */
    private Oauth2AccessToken accessToken;

    /**
     * Kept from login until handleActivityResult, because the SSO outcome comes back through the
     * activity's result; isWeiboInstalled also replaces it.
     */
    private SsoHandler ssoHandler;

    /**
     * Created once in the constructor; it stays null if creating it through the SDK throws.
     */
    private IWeiboShareAPI shareApi;

    private static final String APP_KEY = "YOUR_WEIBO_APP_KEY";
    private static final String REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";

    /**
     * 单例模式
     */
    public static WeiboLogin getInstance() {
        if (instance == null) {
            instance = new WeiboLogin();
        }
        return instance;
    }

    /**
     * 构造函数
     */
    public WeiboLogin() {
        // Flag 2 is sent to the server as type, and bindAccount in AccountLogin maps it to
        // is_weibo.
        super(2);

        platformName = "weibo";

        // 這裡做初始化
        try {
            shareApi = WeiboShareSDK.createWeiboAPI(CGApplication.getInstance(), APP_KEY);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logErrorWithTag(getClass().getName(), e.getMessage());
        }
        if (shareApi != null) {
            // Registration happens once here, when the object is constructed, not on each share.
            shareApi.registerApp();
        }

    }

    @Override
    public void login(Activity activity, String... params) {
        // 初始化api信息
        AuthInfo info = new AuthInfo(activity, APP_KEY, REDIRECT_URL, "");

        ssoHandler = new SsoHandler(activity, info);

        // Copies the listener as it is at this call, so changing the listener later does not
        // redirect this attempt's events.
        AuthListener authListener = new AuthListener(listener);
        // authorize returns before the user answers; the outcome arrives later through
        // AuthListener.
        ssoHandler.authorize(authListener);
    }

    public boolean isWeiboInstalled(Activity activity) {
        AuthInfo info = new AuthInfo(activity, APP_KEY, REDIRECT_URL, "");
        // Also replaces ssoHandler, which is the handler handleActivityResult forwards to.
        ssoHandler = new SsoHandler(activity, info);
        return ssoHandler.isWeiboAppInstalled();
    }

    public boolean shareWebpage(Activity activity, String title, String pageUrl, String pictureUrl, String target,
            String contentHint, long id) {
        // 初始化
        if (TextUtils.isEmpty(pageUrl)) {
            // A null or empty page URL becomes an empty string, because it is used as the
            // description text.
            pageUrl = "";
        }

        WebpageObject mediaObject = new WebpageObject();
        mediaObject.title = title;
        // The link the share opens is target, while pageUrl is shown only as the description.
        mediaObject.actionUrl = target;
        mediaObject.description = pageUrl;

        TextObject textObject = new TextObject();
        textObject.text = contentHint;

        // The thumbnail comes from the image loader's disk cache for pictureUrl; a cache miss or a
        // recycled bitmap falls back to the launcher cover.
        Bitmap thumb = ImageLoader.loadFromDiskCache(pictureUrl, null);
        boolean ownThumb = false;
        if (thumb == null || thumb.isRecycled()) {

            try {
                thumb = BitmapFactory.decodeResource(CGApplication.getInstance().getResources(),
                        R.mipmap.ic_cover_launcher);
                ownThumb = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (thumb != null) {
            // A decoded launcher cover is recycled once a separate scaled copy exists; cached
            // bitmaps are left intact. If decoding failed too, the message goes without a thumbnail.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            if (ownThumb && thumbBmp != thumb) {
                thumb.recycle();
            }
            mediaObject.setThumbImage(thumbBmp);
        }
        mediaObject.identify = DeviceUtils.getDeviceId(activity);

        WeiboMultiMessage weiboMsg = new WeiboMultiMessage();
        weiboMsg.mediaObject = mediaObject;
        weiboMsg.textObject = textObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        request.multiMessage = weiboMsg;
        // A false return means the request was not handed to the Weibo client; the caller gets
        // that value after the toast is shown.
        boolean shareRet = shareApi.sendRequest(activity, request);

        if (!shareRet) {
            ToastUtil.showToast(CGApplication.getInstance(), "微博版本过低，请更新微博客户端！");
        }

        return shareRet;
    }

    @Override
    public void logout() {
        super.logout();

        accessToken = null;

        // Both the in-memory token and storage are cleared, since restoreFromStorage rebuilds
        // accessToken from storage.
        storage.clear();
    }

    /**
     * 授权监听接口
     */
    private class AuthListener implements WeiboAuthListener {

        /**
         * Holds the listener as it was when login started; it may be null, so each event checks it
         * first.
         */
        private PlatformListener callback;

        private final String tag = "AuthListener";

        public AuthListener(PlatformListener callback) {
            super();
            this.callback = callback;
        }

        /**
         * 解析认证结果
         */
        private void handleAuthResult(Bundle value) {
            // 解析返回的认证结果
            accessToken = Oauth2AccessToken.parseAccessToken(value);
            // 检测认证结果
            if (null != accessToken && accessToken.isSessionValid()) {
                // The expiry is formatted only for the log line below.
                String expires_at = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(accessToken
                        .getExpiresTime()));

                Log.e(tag, "认证成功: \r\n有效期：" + expires_at + "\r\n uId："
                        + accessToken.getUid());

                if (callback != null) {
                    // Event 0 is raised before the server call starts, so it comes first. The
                    // outer listener later receives 273 or 274 from loginWithToken.
                    callback.onPlatformEvent(0, null);
                }

                // In both branches the Weibo uid is sent as quick_id; bindMode decides whether it
                // signs in or is attached to the account already signed in.
                if (!bindMode) {
                    loginWithToken(accessToken.getUid(), accessToken.getToken());
                } else { // bind mode
                    bindAccount(accessToken.getUid(), accessToken.getToken());
                }

                // Issued in both modes without waiting for the request above.
                uploadToken(accessToken.getToken(), accessToken.getUid());
            } else {
                // For an invalid or unparsable token, the returned code is logged and event 1 is
                // raised, the same event onWeiboException raises.
                String code = value.getString("code");
                Log.e(tag, "fail auth---->code:" + code);
                if (callback != null) {
                    callback.onPlatformEvent(1, null);
                }
            }
        }

        /**
         * 授权取消回调
         */
        @Override
        public void onCancel() {
            if (callback != null) {
                // Cancellation has its own event, 4, separate from failure.
                callback.onPlatformEvent(4, null);
            }
        }

        @Override
        public void onComplete(Bundle arg0) {
            handleAuthResult(arg0);
        }

        /**
         * 授权失败回调
         */
        @Override
        public void onWeiboException(WeiboException e) {
            LogUtil.logErrorWithTag(tag, e.getMessage());

            if (callback != null) {
                callback.onPlatformEvent(1, null);
            }
        }

        private void uploadToken(String token, String uid) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("token", token);
            params.put("uid", uid);

            WeiboApi.fetchUserInfo(params, new JsonResponseHandler2<UserWeiboData>(CGApplication.getInstance()) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
                        HttpResponseEntity<UserWeiboData> response) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
                        HttpResponseEntity<UserWeiboData> errorResponse) {
                }
            });
        }
    }

    @Override
    protected void restoreFromStorage() {
        // Reads back access_token, user_id, expires_in and refresh_token. The expiry is applied
        // only when present, and otherwise it is not set.
        ContentValues values = storage.getTokenValues();
        if (values != null) {
            accessToken = new Oauth2AccessToken();
            accessToken.setToken(values.getAsString("access_token"));
            accessToken.setUid(values.getAsString("user_id"));
            Long expiresTime = values.getAsLong("expires_in");
            if (expiresTime != null) {
                accessToken.setExpiresTime(expiresTime);
            }
            accessToken.setRefreshToken(values.getAsString("refresh_token"));
        }

        ContentValues userValues = storage.getUserValues();
        // Unlike the token values, getUserValues is not null-checked, so it must return a non-null
        // ContentValues.
        if (userValues.size() > 0) {
            UserQQData userData = new UserQQData();
            userData.setName(userValues.getAsString("user_name"));
            userData.setAvatar(userValues.getAsString("user_avatar"));
        }

        if (accessToken != null) {
            accessToken.getToken();
        }
    }

    @Override
    public void onSaved() {
        // Nothing is written when there is no token, so an instance that was never authorised
        // leaves storage unchanged.
        if (accessToken != null)
            storage.saveTokens(platformFlag, accessToken.getToken(), accessToken.getUid(),
                    accessToken.getExpiresTime(), accessToken.getRefreshToken());
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // ssoHandler is null until login or isWeiboInstalled has run, and results that arrive
        // before then are dropped.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

}
