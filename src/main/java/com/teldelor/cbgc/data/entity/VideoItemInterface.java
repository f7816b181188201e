/*
 * Declares two void methods that take no arguments, so neither hands a value back.
 */
package com.teldelor.cbgc.data.entity;

/**
 * 视频播放业务交互收发接口
 */

public interface VideoItemInterface {

    void getVideoUrl();

    void getPos();
}
