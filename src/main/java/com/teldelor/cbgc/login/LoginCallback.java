package com.teldelor.cbgc.login;

/**
 * What a login-gated action does once a login exists: at once when one is saved, else after the
 * login screen has logged the user in.
 */
public interface LoginCallback {

    void onReady();
}
