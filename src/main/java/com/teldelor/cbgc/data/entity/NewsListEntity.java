/*
 * A page of news for a channel: the main list, banner and label lists, the channel id, name and
 * type, big-channel header fields, and the last news and ad ids. Every field has a plain getter
 * and setter with no checks, so the three lists are null and the ids zero until filled.
 * LiveListEntity extends this class with a live count.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class NewsListEntity {

    /**
     * This channel_id is a long that defaults to 0, unlike GovernorItemEntity's channel_id, which
     * starts at -1.
     */
    private long channel_id;
    private String channel_name;
    /**
     * last_news_id and last_ad_id default to 0 when never set, so an unset id cannot be told apart
     * from a real zero.
     */
    private long last_news_id;
    private long last_ad_id;
    private String big_img; //大频道大图
    private String name; //大频道名称
    private String imgurl; //大频道logo
    private String desc; //大频道描述
    /**
     * No constants for channel_type are defined in this class, and it starts at 0.
     */
    private int channel_type;//频道类型
    /**
     * The main item list. banner and label_list hold the same item type but are separate lists,
     * each set and read on its own.
     */
    private List<NewsListItemEntity> list;

    private List<NewsListItemEntity> banner;
    private List<NewsListItemEntity> label_list;

    public List<NewsListItemEntity> getBanner() {
        return banner;
    }

    public String getBig_img() {
        return big_img;
    }

    public long getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public String getDesc() {
        return desc;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<NewsListItemEntity> getLabel_list() {
        return label_list;
    }

    public long getLast_ad_id() {
        return last_ad_id;
    }

    public long getLast_news_id() {
        return last_news_id;
    }

    public List<NewsListItemEntity> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public void setBanner(List<NewsListItemEntity> banner) {
        this.banner = banner;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public void setLabel_list(List<NewsListItemEntity> label_list) {
        this.label_list = label_list;
    }

    public void setLast_ad_id(long last_ad_id) {
        this.last_ad_id = last_ad_id;
    }

    public void setLast_news_id(long last_news_id) {
        this.last_news_id = last_news_id;
    }

    public void setList(List<NewsListItemEntity> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }
}
