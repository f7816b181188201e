package com.teldelor.cbgc.a;

/**
 * The actions of a share bar or menu, which hands each tap to it (SocialShareManager implements
 * it). onQqClick is given true for QQ zone.
 */
public interface VideoControl {
    void onPraiseClick();

    boolean onWeixinClick();

    boolean onMomentsClick();

    boolean onWeiboClick();

    void onMoreClick();

    void onQqClick(boolean qzone);
}
