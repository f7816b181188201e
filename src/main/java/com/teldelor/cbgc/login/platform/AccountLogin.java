/*
 * Shared base for third-party logins that turns a platform's open id and token into a server
 * session. A subclass obtains the token, then calls loginWithToken, or bindAccount when bindMode
 * is set; either call posts quick_id, token and the platform flag through LoginApi. A login result
 * is stored in the inherited result field, persisted and reported to the inherited listener. A
 * bind instead updates the platform flags on the saved login. logout only drops result, so
 * subclasses extend it to clear their own token state.
 */
package com.teldelor.cbgc.login.platform;

import cz.msebera.android.httpclient.Header;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.login.api.LoginApi;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.entity.LoginResult;
import com.teldelor.cbgc.util.ToastUtil;

import java.util.HashMap;

/**
 * 账号登录模块 - 包含与QQ、微信和微博等外部平台的账号关联。
 */
public abstract class AccountLogin extends PlatformLogin {

    /**
     * Subclasses read this after authorisation to choose bindAccount over loginWithToken; it
     * starts false, so a new instance logs in.
     */
    protected boolean bindMode = false;
    protected long tokenExpiry = -1;

    public AccountLogin(int platform) {
        super(platform);
    }

    @Override
    public void logout() {
        result = null;
    }

    public void loginWithToken(String openId, String token) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("quick_id", openId);
        params.put("token", token);
        // bindAccount maps a platformFlag of 1, 2 or 3 to the QQ, Weibo or WeChat flag of the
        // saved login.
        params.put("type", platformFlag);

        LoginApi.quickLogin(params, new JsonResponseHandler2<LoginResult>(CGApplication.getInstance()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<LoginResult> response) {
                String msg = "";

                if (response != null) {
                    msg = response.getMessage();

                    // result is assigned even when the object is null, so a response without one
                    // clears any earlier result before the failure event is raised.
                    result = response.getObject();

                    if (result != null) {
                        // The result is saved before event 273 is raised, and the return below
                        // keeps this path from also raising 274.
                        persist();

                        if (listener != null) {
                            listener.onPlatformEvent(273, result);
                            return;
                        }
                    }
                }

                // if we reach here, fail
                if (listener != null)
                    listener.onPlatformEvent(274, msg);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpResponseEntity<LoginResult> errorResponse) {
                String msg = "";

                // A failed request may arrive without a parsed body, in which case the message
                // passed with event 274 stays empty.
                if (errorResponse != null)
                    msg = errorResponse.getMessage();

                if (listener != null)
                    listener.onPlatformEvent(274, msg);
            }
        });
    }

    public void bindAccount(String quickId, String token) {
        HashMap<String, Object> bindAccountParams = new HashMap<String, Object>();
        bindAccountParams.put("quick_id", quickId);
        bindAccountParams.put("token", token);
        bindAccountParams.put("type", platformFlag);

        LoginApi.bindAccount(bindAccountParams, new JsonResponseHandler2<LoginResult>(CGApplication.getInstance()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<LoginResult> response) {
                // Only status 0 counts as a successful bind; any other status, or no response,
                // falls through to the failure toast.
                if (response != null && response.getStatus() == 0) {

                    ToastUtil.showToast(CGApplication.getInstance(), "账号绑定成功！");

                    // Sets the bound platform's flag on the saved login so local state matches the
                    // server without another fetch. A flag outside 1 to 3 matches no case, but the
                    // login is still saved.
                    LoginResult loginResult = LoginManager.getSavedLogin().getLoginResult();
                    if (loginResult != null) {
                        switch (platformFlag) {

                            case 2:
                                loginResult.is_weibo = true;
                                break;

                            case 1:
                                loginResult.is_qq = true;
                                break;

                            case 3:
                                loginResult.is_wechat = true;
                                break;
                        }

                        LoginManager.getSavedLogin().persist().persist();
                        // With no saved login result, execution falls through to the failure toast
                        // even though the status was 0.
                        return;
                    }
                }
                ToastUtil.showToast(CGApplication.getInstance(), "账号绑定失败");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpResponseEntity<LoginResult> errorResponse) {
                ToastUtil.showToast(CGApplication.getInstance(), "账号绑定失败");
            }
        });
    }
}
