package com.teldelor.cbgc.a;

import com.teldelor.cbgc.data.entity.SocialShareEntity;

/**
 * Told by SocialShareManager what the user did in a share menu or bar, so the host can record it;
 * dismissShareMenu is the bar's "more" button, and getShareEntity supplies the content when the
 * manager was built without one.
 */
public interface ShareCallback {
    void onPraise();

    void onQqShare(boolean isQzone);

    void onWeixinShare();

    void onMomentsShare();

    void onWeiboShare();

    void dismissShareMenu();

    SocialShareEntity getShareEntity();
}
