/*
 * Serializable user profile bean with openid, nickname, sex, unionid and avatar URL; setName and
 * setAvatar write nickname and headimgurl, which getNickname and getAvatorUrl read back.
 */
package com.teldelor.cbgc.login.entity;

import java.io.Serializable;

public class UserWXData implements Serializable {
    private String openid;
    private String nickname;
    /**
     * sex is a primitive int, so it reads 0 until something sets it.
     */
    private int sex;
    private String unionid;
    private String headimgurl;

    public void setName(String name) {
        this.nickname = name;
    }

    public void setAvatar(String avatar) {
        this.headimgurl = avatar;
    }
    public String getOpenid() {
        return openid;
    }
    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatorUrl() {
        return headimgurl;
    }

    public String getUnionId(){
        return  unionid;
    }

}
