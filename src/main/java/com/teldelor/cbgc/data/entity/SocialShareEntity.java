/*
 * Holds share content: a link, picture, title and brief set by the constructor, optional
 * per-platform titles set afterwards, and a news id.
 */
package com.teldelor.cbgc.data.entity;

import android.text.TextUtils;

public class SocialShareEntity {
    public String mTitle;
    public String mBrief;
    public String mPicUrl;
    public String mShareUrl;
    public String mWeixinCircleTitle;
    public String mWeixinFriendTitle;
    public String mQQTitle;
    public String mWeiboTitle;
    /**
     * Starts at -1 to mark that no news id was given; setNewsId overwrites it.
     */
    public long news_id = -1;

    /**
     * Turns a null or empty argument into "", so the four base fields are non-null right after
     * construction. The per-platform titles stay null until their setters run.
     */
    public SocialShareEntity(String shareUrl, String picUrl, String title, String brief) {
        shareUrl = TextUtils.isEmpty(shareUrl) ? "" : shareUrl;
        picUrl = TextUtils.isEmpty(picUrl) ? "" : picUrl;
        title = TextUtils.isEmpty(title) ? "" : title;
        brief = TextUtils.isEmpty(brief) ? "" : brief;
        mShareUrl = shareUrl;
        mPicUrl = picUrl;
        mTitle = title;
        mBrief = brief;
    }

    public void setNewsId(long newsId) {
        news_id = newsId;
    }

    public void setWeixinCircleTitle(String weixinCircleTitle) {
        mWeixinCircleTitle = weixinCircleTitle;
    }

    public void setWeixinFriendTitle(String weixinFriendTitle) {
        mWeixinFriendTitle = weixinFriendTitle;
    }

    public void setQQTitle(String QQTitle) {
        mQQTitle = QQTitle;
    }

    public void setWeiboTitle(String weiboTitle) {
        mWeiboTitle = weiboTitle;
    }
}
