/*
 * Pairs an image resource id with an image URL. Both are set by the constructor but stay public
 * and mutable.
 */
package com.teldelor.cbgc.data.entity;

public class ServiceEntity {
    /**
     * 图片 id
     */
    public int resId;
    /**
     * 图片链接
     */
    public String url;

    public ServiceEntity(int resId, String url) {
        this.resId = resId;
        this.url = url;
    }
}
