package com.teldelor.cbgc.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.LoginStateChangeEvent;
import com.teldelor.cbgc.event.ProfileUpdateEvent;
import com.teldelor.cbgc.login.api.LoginApi;
import com.teldelor.cbgc.login.entity.LoginResult;
import com.teldelor.cbgc.login.platform.AccountLogin;
import com.teldelor.cbgc.login.platform.PlatformLogin;
import com.teldelor.cbgc.login.platform.WeiboLogin;
import com.teldelor.cbgc.ui.activity.LoginActivity;

import java.util.HashMap;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

/**
 * The saved login, kept in SharedPreferences (its type and its LoginResult as JSON). Logging in
 * and out posts LoginStateChangeEvent and ProfileUpdateEvent (the drawer shows who is logged in); login-gated entries open LoginActivity when nobody is
 * logged in.
 */
public class LoginManager {

    private static LoginManager instance;

    private PlatformLogin platform;
    private boolean saved;
    /**
     * Runs once the login screen has logged the user in; dropped when it is left.
     */
    private LoginCallback pendingCallback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
            instance.load();
        }
        return instance;
    }

    public static LoginManager getSavedLogin() {
        return getInstance();
    }

    private static SharedPreferences prefs() {
        return CGApplication.getInstance().getSharedPreferences("saved_login", Context.MODE_PRIVATE);
    }

    private void load() {
        String json = prefs().getString("result", null);
        if (json != null) {
            createForFlag(prefs().getInt("type", 0)).restore(HttpResponseEntity.gson.fromJson(json, LoginResult.class));
            saved = true;
        }
    }

    /**
     * Makes a new login of the given type the current one: 2 Weibo, any other the phone account.
     * It is saved by its persist().
     */
    public PlatformLogin createForFlag(int flag) {
        platform = flag == 2 ? WeiboLogin.getInstance() : new PhoneLogin();
        saved = false;
        return platform;
    }

    /**
     * The current login, null when there is none; callers change its result and persist it.
     */
    public PlatformLogin persist() {
        return platform;
    }

    public LoginResult getLoginResult() {
        return platform == null ? null : platform.getResult();
    }

    /**
     * Whether a login is saved.
     */
    public boolean onSaved() {
        return saved && getLoginResult() != null;
    }

    public boolean isLoggedIn() {
        return onSaved();
    }

    public void save(PlatformLogin login) {
        if (login.getResult() == null) {
            return;
        }
        boolean loggingIn = !saved;
        platform = login;
        saved = true;
        prefs().edit().putInt("type", login.loginType)
                .putString("result", HttpResponseEntity.gson.toJson(login.getResult())).apply();
        login.onSaved();
        if (loggingIn) {
            EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.LOGIN_SUCCESS));
            EventBus.getDefault().post(new ProfileUpdateEvent());
            LoginCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onReady();
            }
        }
    }

    /**
     * Logs out: the saved login and the platform's tokens are dropped.
     */
    public void restoreFromStorage() {
        if (platform != null) {
            platform.logout();
        }
        platform = null;
        saved = false;
        pendingCallback = null;
        prefs().edit().clear().apply();
        EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.LOGIN_CANCEL));
        EventBus.getDefault().post(new ProfileUpdateEvent());
    }

    /**
     * The login screen was left without logging in.
     */
    public void cancelLogin() {
        pendingCallback = null;
        EventBus.getDefault().post(new LoginStateChangeEvent(LoginStateChangeEvent.LOGIN_CANCEL));
    }

    public boolean login(Context context) {
        return login(context, null);
    }

    public boolean gotoLogin(Context context) {
        return login(context, null);
    }

    /**
     * True when logged in, and the callback runs at once. Otherwise the login screen opens, the
     * callback runs after login, and false is returned.
     */
    public boolean login(Context context, LoginCallback callback) {
        if (isLoggedIn()) {
            if (callback != null) {
                callback.onReady();
            }
            return true;
        }
        pendingCallback = callback;
        start(context, new Intent(context, LoginActivity.class));
        return false;
    }

    public boolean loginWithCallback(Context context, LoginCallback callback) {
        return login(context, callback);
    }

    public void requireLogin(Context context, LoginCallback callback) {
        login(context, callback);
    }

    /**
     * Opens target when logged in; otherwise LoginActivity, which opens target after login. The
     * target's name goes in a "class" bundle, as RegisterActivity reads it.
     */
    public void gotoLoginTarget(Context context, Class<?> target) {
        if (isLoggedIn()) {
            start(context, new Intent(context, target));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("class", target.getName());
        start(context, new Intent(context, LoginActivity.class).putExtra("class", bundle));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Phone number and password login through the server's login action. The listener gets 273
     * with the LoginResult, or 274 with the server message.
     */
    private static class PhoneLogin extends AccountLogin {

        PhoneLogin() {
            super(0);
            platformName = "phone";
        }

        @Override
        public void login(Activity activity, String... params) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("user_name", params[0]);
            map.put("password", params[1]);
            LoginApi.login(map, new JsonResponseHandler2<LoginResult>(activity) {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, HttpResponseEntity<LoginResult> response) {
                    if (response != null && response.getStatus() == 0 && response.getObject() != null) {
                        result = response.getObject();
                        persist();
                        tell(273, result);
                    } else {
                        tell(274, response == null ? "" : response.getMessage());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, HttpResponseEntity<LoginResult> errorResponse) {
                    tell(274, errorResponse == null ? "" : errorResponse.getMessage());
                }
            });
        }

        private void tell(int event, Object data) {
            if (listener != null) {
                listener.onPlatformEvent(event, data);
            }
        }
    }
}
