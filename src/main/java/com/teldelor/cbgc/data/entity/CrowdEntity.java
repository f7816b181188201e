/*
 * Crowd category with an id and a name, plus either a local image resource id or an image URL
 * depending on the constructor used. The image field not set by the constructor keeps its default
 * of 0 or null.
 */
package com.teldelor.cbgc.data.entity;

/**
 * 类Name: CrowdEntity.java
 * 类描述: 人群类型
 *
 */
public class CrowdEntity {
    private long id;
    private String crowd_name;
    private String img_url;
    private int image_id;

    /**
     * The id arrives as an int and widens into the long field.
     */
    public CrowdEntity(int id, String crowd_name, int image_id) {
        this.id = id;
        this.crowd_name = crowd_name;
        this.image_id = image_id;
    }

    public CrowdEntity(int id, String crowd_name, String img_url) {
        this.id = id;
        this.crowd_name = crowd_name;
        this.img_url = img_url;
    }

    public String getCrowd_name() {
        return crowd_name;
    }

    public long getId() {
        return id;
    }

    public int getImage_id() {
        return image_id;
    }

    public String getImg_url() {
        return img_url;
    }
}
