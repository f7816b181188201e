/*
 * Serializable bean for a user profile with a result code, message, nickname, gender and two
 * figure URLs; only the nickname and the first figure URL can be set through its methods.
 */
package com.teldelor.cbgc.login.entity;

import java.io.Serializable;

public class UserQQData implements Serializable {
    private String ret;
    private String msg;
    private String nickname;
    private String gender;
    private String figureurl_qq_1;
    private String figureurl_qq_2;

    /**
     * setName and setAvatar fill nickname and figureurl_qq_1, which getNickname and getFigure1
     * return; the other four fields have no setter in this class.
     */
    public void setName(String name) {
        this.nickname = name;
    }

    public void setAvatar(String avatar) {
        this.figureurl_qq_1 = avatar;
    }

    public String getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getGender() {
        return gender;
    }

    public String getFigure1() {
        return figureurl_qq_1;
    }

    public String getFigure2() {
        return figureurl_qq_2;
    }

}
