package com.teldelor.cbgc.a;

/**
 * The share actions of the share menus (ShareMenuPop, SocialShareView), which SocialShareManager
 * carries out. The menus call them by these names: setMuted(false) shares to QQ, isPlaying() to
 * WeChat, isFullScreen() to WeChat moments, isPrepared() to Weibo, pause() is the thumb-up and
 * release() the "more" entry.
 */
public interface VideoControl {

    void setMuted(boolean muted);

    void isPlaying();

    void isFullScreen();

    void isPrepared();

    void pause();

    void release();
}
