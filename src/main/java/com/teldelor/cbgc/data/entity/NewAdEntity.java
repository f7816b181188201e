/*
 * Read-only ad record with image and target URLs, id, title, type and three share fields. It
 * implements Serializable so Java serialization can write it.
 */
package com.teldelor.cbgc.data.entity;

import java.io.Serializable;

public class NewAdEntity implements Serializable {

    private String img_url;
    private String advert_url;
    private int id;
    private String title;
    private int type;

    private String brief_share;
    private String img_share;
    private String title_share;

    /**
     * Getter names mix styles. getAdvertUrl and getImgUrl are camel-case over the fields
     * advert_url and img_url, while the share getters keep their underscores.
     */
    public String getAdvertUrl() {
        return advert_url;
    }

    public String getBrief_share() {
        return brief_share;
    }

    public int getId() {
        return id;
    }

    public String getImgUrl() {
        return img_url;
    }

    public String getImg_share() {
        return img_share;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_share() {
        return title_share;
    }

    public int getType() {
        return type;
    }
}
