package com.teldelor.cbgc.login.entity;

import java.io.Serializable;

/**
 * The user the server returns on login, quick login and registration; the saved login keeps it.
 * gender is "1" male or "0" female; birthday is in ms.
 */
public class LoginResult implements Serializable {
    public long user_id;
    public String token;
    public String nickname;
    public String avatar;
    public String mobile;
    public String gender;
    public int age;
    public long birthday;
    public boolean is_qq;
    public boolean is_weibo;
    public boolean is_wechat;

    public long getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
