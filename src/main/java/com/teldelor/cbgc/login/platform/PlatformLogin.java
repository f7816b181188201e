package com.teldelor.cbgc.login.platform;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.login.LoginManager;
import com.teldelor.cbgc.login.entity.LoginResult;

/**
 * One way of logging in (phone account or an outside platform) and the login it produced.
 * persist() makes it the app's saved login.
 */
public abstract class PlatformLogin {

    /**
     * 0 phone account, 1 QQ, 2 Weibo, 3 WeChat; sent to the server as the quick login's type.
     */
    protected int platformFlag;
    /**
     * The same number, kept with the saved login; only type 0 has a password to change.
     */
    public int loginType;
    protected String platformName;
    protected LoginResult result;
    protected PlatformListener listener;
    protected TokenStorage storage;

    public PlatformLogin(int platform) {
        platformFlag = platform;
        loginType = platform;
        storage = new TokenStorage(platform);
    }

    public abstract void login(Activity activity, String... params);

    public abstract void logout();

    public void setListener(PlatformListener listener) {
        this.listener = listener;
    }

    public LoginResult getResult() {
        return result;
    }

    public void setResult(LoginResult result) {
        this.result = result;
    }

    /**
     * Saves the result as the app's saved login; a first login is announced from there.
     */
    public void persist() {
        LoginManager.getInstance().save(this);
    }

    /**
     * Runs after each save: a platform keeps its own tokens here.
     */
    public void onSaved() {
    }

    /**
     * Reads back what onSaved kept, when the saved login is loaded again.
     */
    protected void restoreFromStorage() {
    }

    /**
     * Takes back a saved result at start.
     */
    public void restore(LoginResult saved) {
        result = saved;
        restoreFromStorage();
    }

    /**
     * A platform's tokens and user values, in preferences of their own.
     */
    public static class TokenStorage {
        private final String name;

        TokenStorage(int platform) {
            name = "platform_login_" + platform;
        }

        private SharedPreferences prefs() {
            return CGApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
        }

        public void saveTokens(int platform, String token, String uid, long expiresIn, String refreshToken) {
            prefs().edit().putInt("platform", platform).putString("access_token", token).putString("user_id", uid)
                    .putLong("expires_in", expiresIn).putString("refresh_token", refreshToken).apply();
        }

        /**
         * Null until tokens are saved.
         */
        public ContentValues getTokenValues() {
            SharedPreferences prefs = prefs();
            if (!prefs.contains("access_token")) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put("access_token", prefs.getString("access_token", null));
            values.put("user_id", prefs.getString("user_id", null));
            values.put("expires_in", prefs.getLong("expires_in", 0));
            values.put("refresh_token", prefs.getString("refresh_token", null));
            return values;
        }

        /**
         * The platform user's name and avatar, those that are stored.
         */
        public ContentValues getUserValues() {
            ContentValues values = new ContentValues();
            for (String key : new String[]{"user_name", "user_avatar"}) {
                if (prefs().contains(key)) {
                    values.put(key, prefs().getString(key, null));
                }
            }
            return values;
        }

        public void clear() {
            prefs().edit().clear().apply();
        }
    }
}
