package com.teldelor.cbgc.login.platform;

/**
 * Hears a platform login's events: 0 authorized, 1 authorization failed, 4 cancelled, 273 logged
 * in (data is the LoginResult), 274 login failed (data is the server's message).
 */
public interface PlatformListener {

    void onPlatformEvent(int event, Object data);
}
