package com.teldelor.cbgc.a;

/**
 * The actions of a share bar or menu, which hands each tap to it (SocialShareManager implements
 * it): pause is praise, isPlaying WeChat, isFullScreen Moments, isPrepared Weibo, release "more"
 * and setMuted QQ, with true for QQ zone.
 */
public interface VideoControl {
    void pause();

    boolean isPlaying();

    boolean isFullScreen();

    boolean isPrepared();

    void release();

    void setMuted(boolean muted);
}
