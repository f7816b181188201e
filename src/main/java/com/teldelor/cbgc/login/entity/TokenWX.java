/*
 * Holds an access token, refresh token and openid as a serializable bean, read and written through
 * camelCase getters and setters.
 */
package com.teldelor.cbgc.login.entity;

import java.io.Serializable;

public class TokenWX implements Serializable {

    /**
     * The fields keep their underscored names, so anything that maps by field name sees
     * access_token and refresh_token, not the accessor names.
     */
    private String access_token;
    private String refresh_token;
    private String openid;

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
