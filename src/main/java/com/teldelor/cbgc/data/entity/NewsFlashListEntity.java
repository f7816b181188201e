/*
 * Holds a flash-news list with two background image URLs, one plain and one for night. Each has a
 * plain getter and setter, nothing here chooses between them, and the list is null until set.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class NewsFlashListEntity {

    private String backend_img;
    private String night_backend_img;

    private List<NewsListItemEntity> list;

    public String getBackend_img() {
        return backend_img;
    }

    public void setBackend_img(String backend_img) {
        this.backend_img = backend_img;
    }

    public String getNight_backend_img() {
        return night_backend_img;
    }

    public void setNight_backend_img(String night_backend_img) {
        this.night_backend_img = night_backend_img;
    }

    public List<NewsListItemEntity> getList() {
        return list;
    }

    public void setList(List<NewsListItemEntity> list) {
        this.list = list;
    }
}
