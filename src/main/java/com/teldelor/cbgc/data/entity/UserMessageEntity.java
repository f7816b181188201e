/*
 * Holds one user-message record as a mutable bean, with a private field for each value and a plain
 * getter and setter for most of them. Three list fields hold further UserMessageEntity objects, so
 * one instance can carry a nested group of its own type. Getters return the stored value or
 * reference as it is, and setters overwrite it with no checks, so null strings and lists pass
 * straight through. The flag field is the only one given a starting value, 1; every other field
 * starts at null, 0 or an empty reference until its setter runs.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class UserMessageEntity {
    private long first_id;
    private String child_nickname;
    private long child_userid;
    private long news_id;
    private long notice_time;
    private long my_replyid;
    /**
     * Set separately from reply_list, and nothing here keeps this count equal to that list's size.
     */
    private int reply_count;
    private long replyme_id;
    private long replyme_userid;
    private long replyme_time;
    private String replyme_avatar;
    /**
     * Written through setReplyNickName and read through getReplyMeNickName; there is no accessor
     * named after the field.
     */
    private String replyme_nickname;
    /**
     * Exposed as getMyComment and setMyComment rather than through an accessor named after the
     * field.
     */
    private String my_content;
    /**
     * Nested entries of this same class; this stays null until setReply_list is called, so check
     * it before iterating.
     */
    private List<UserMessageEntity> reply_list;
    private String sys_content;
    private long sys_id;
    /**
     * Independent of sys_list; for example, sys_count can be 5 while sys_list holds two entries or
     * is null.
     */
    private int sys_count;
    /**
     * Another nested list of this class, null until setSys_list stores one.
     */
    private List<UserMessageEntity> sys_list;
    private String sys_avatar;
    /**
     * Defaults to 0 until setType is called; no range is enforced on the value.
     */
    private int type;
    /**
     * Read and written through getOtherReply and setOtherReply.
     */
    private String replyme_content;
    /**
     * Read and written through getNewsImageUrl and setNewsImageUrl.
     */
    private String img_url;
    private long praiseme_id;
    private long praiseme_userid;
    private long praiseme_time;
    /**
     * Stored apart from praise_list; callers set both, and neither setter updates the other.
     */
    private int praise_count;
    private String praiseme_nickname;
    private String praiseme_content;
    private String praiseme_avatar;
    /**
     * Nested praise entries of this class; null until setPraise_list is called.
     */
    private List<UserMessageEntity> praise_list;
    /**
     * Accessed as getNewsTitle and setNewsTitle.
     */
    private String news_title;
    private String sys_name;

    public String getChild_nickname() {
        return child_nickname;
    }

    private String hyperlink;


    public long getChild_userid() {
        return child_userid;
    }

    public long getFirst_id() {
        return first_id;
    }

    /**
     * Reads flag, which is declared at the end of the class; Java lets a method use a field
     * declared later. It returns 1 unless setFlag has changed it.
     */
    public int getFlag() {

        return flag;
    }

    public String getHyperlink() {
        return hyperlink;
    }

    public String getMyComment() {
        return my_content;
    }


    public long getMy_replyid() {
        return my_replyid;
    }

    public String getNewsImageUrl() {
        return img_url;
    }

    public String getNewsTitle() {
        return news_title;
    }

    public long getNews_id() {
        return news_id;
    }

    public long getNotice_time() {
        return notice_time;
    }

    public String getOtherReply() {
        return replyme_content;
    }

    public int getPraise_count() {
        return praise_count;
    }

    /**
     * Returns the stored list object itself, so any change the caller makes to it also shows in
     * this entity.
     */
    public List<UserMessageEntity> getPraise_list() {
        return praise_list;
    }

    public String getPraiseme_avatar() {
        return praiseme_avatar;
    }

    public String getPraiseme_content() {
        return praiseme_content;
    }

    public long getPraiseme_id() {
        return praiseme_id;
    }

    public String getPraiseme_nickname() {
        return praiseme_nickname;
    }

    public long getPraiseme_time() {
        return praiseme_time;
    }

    public long getPraiseme_userid() {
        return praiseme_userid;
    }

    public String getReplyMeAvatarUrl() {
        return replyme_avatar;
    }

    public String getReplyMeNickName() {
        return replyme_nickname;
    }

    public long getReplyMeTime() {
        return replyme_time;
    }

    public int getReply_count() {
        return reply_count;
    }

    public List<UserMessageEntity> getReply_list() {
        return reply_list;
    }

    public long getReplyme_id() {
        return replyme_id;
    }

    public long getReplyme_userid() {
        return replyme_userid;
    }

    public String getSys_avatar() {
        return sys_avatar;
    }

    public String getSys_content() {
        return sys_content;
    }

    public int getSys_count() {
        return sys_count;
    }

    public long getSys_id() {
        return sys_id;
    }

    public List<UserMessageEntity> getSys_list() {
        return sys_list;
    }

    public String getSys_name() {
        return sys_name;
    }

    public int getType() {
        return type;
    }

    public void setChild_nickname(String child_nickname) {
        this.child_nickname = child_nickname;
    }

    public void setChild_userid(long child_userid) {
        this.child_userid = child_userid;
    }

    public void setFirst_id(long first_id) {
        this.first_id = first_id;
    }

    /**
     * Overwrites the starting value of 1 with any int, with no range check.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setHyperlink(String hyperlink) {
        this.hyperlink = hyperlink;
    }

    public void setMyComment(String my_content) {
        this.my_content = my_content;
    }

    public void setMy_replyid(long my_replyid) {
        this.my_replyid = my_replyid;
    }

    public void setNewsImageUrl(String img_url) {
        this.img_url = img_url;
    }

    public void setNewsTitle(String news_title) {
        this.news_title = news_title;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public void setNotice_time(long notice_time) {
        this.notice_time = notice_time;
    }

    public void setOtherReply(String replyme_content) {
        this.replyme_content = replyme_content;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    /**
     * Keeps the caller's list reference rather than making a copy.
     */
    public void setPraise_list(List<UserMessageEntity> praise_list) {
        this.praise_list = praise_list;
    }

    public void setPraiseme_avatar(String praiseme_avatar) {
        this.praiseme_avatar = praiseme_avatar;
    }

    public void setPraiseme_content(String praiseme_content) {
        this.praiseme_content = praiseme_content;
    }


    public void setPraiseme_id(long praiseme_id) {
        this.praiseme_id = praiseme_id;
    }

    public void setPraiseme_nickname(String praiseme_nickname) {
        this.praiseme_nickname = praiseme_nickname;
    }

    public void setPraiseme_time(long praiseme_time) {
        this.praiseme_time = praiseme_time;
    }

    public void setPraiseme_userid(long praiseme_userid) {
        this.praiseme_userid = praiseme_userid;
    }

    public void setReplyMeAvatarUrl(String replyme_avatar) {
        this.replyme_avatar = replyme_avatar;
    }


    public void setReplyMeTime(long replyme_time) {
        this.replyme_time = replyme_time;
    }

    public void setReplyNickName(String replyme_nickname) {
        this.replyme_nickname = replyme_nickname;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public void setReply_list(List<UserMessageEntity> reply_list) {
        this.reply_list = reply_list;
    }


    public void setReplyme_id(long replyme_id) {
        this.replyme_id = replyme_id;
    }

    public void setReplyme_userid(long replyme_userid) {
        this.replyme_userid = replyme_userid;
    }

    public void setSys_avatar(String sys_avatar) {
        this.sys_avatar = sys_avatar;
    }

    public void setSys_content(String sys_content) {
        this.sys_content = sys_content;
    }

    public void setSys_count(int sys_count) {
        this.sys_count = sys_count;
    }

    public void setSys_id(long sys_id) {
        this.sys_id = sys_id;
    }

    public void setSys_list(List<UserMessageEntity> sys_list) {
        this.sys_list = sys_list;
    }

    public void setSys_name(String sys_name) {
        this.sys_name = sys_name;
    }

    public void setType(int type) {
        this.type = type;
    }

    //自定义flag
    private int flag = 1;



}
