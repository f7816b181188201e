/*
 * Serializable user profile bean whose only getter is getId; setName writes the name field rather
 * than screen_name, and setAvatar writes avatar_hd rather than profile_image_url.
 */
package com.teldelor.cbgc.login.entity;

import java.io.Serializable;

public class UserWeiboData implements Serializable {
    private long    id;
    private String  screen_name;
    private String  name;
    private String  profile_image_url;
    private String  avatar_hd;

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatar(String avatar){
        this.avatar_hd = avatar;
    }

    public long getId() {
        return id;
    }
}
