/*
 * Describes one row of a people-and-channels list, where kind selects a normal person row, a
 * search row or a head-image row. Person text fields default to empty strings, and channel_id and
 * type default to -1, so a partly filled object reads as empty or -1 rather than null. The
 * sub-channel, speech and resume fields have no default and stay null until set. The two factories
 * build the special kinds and set only the field each kind needs.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class GovernorItemEntity {

    /**
     * These codes go in kind, not in type, and a new object starts as KIND_NORMAL.
     */
    public static final int KIND_NORMAL = 0;
    public static final int KIND_SEARCH = 1;
    public static final int KIND_HEAD_IMAGE = 2;

    /**
     * 人物姓名
     */
    private String person_name = "";
    /**
     * 人物职务
     */
    private String person_position = "";
    /**
     * 个人网站
     */
    private String person_url = "";
    /**
     * 两会列表页名字
     */
    private String channel_list_name = "";

    /**
     * 两会频道id
     */
    private long channel_id = -1;
    /**
     * 类型
     */
    private int type = -1;
    /**
     * 跳转频道
     */
    private String channel = "";
    /**
     * 人物头像
     */
    private String head_img = "";

    /**
     * 数据类型，0:常规，1:搜索，2:头像
     */

    private int kind = KIND_NORMAL;

    /**
     * 子频道列表
     */
    private List<ChannelEntity> sub_channels;
    /**
     * 发言集合
     */
    private List<NewsListItemEntity> sub_news;
    /**
     * 履历
     */
    private NewsListItemEntity resume;

    /**
     * A search row carries no person data: every string stays empty, and channel_id and type stay
     * -1.
     */
    public static GovernorItemEntity makeSearchItem() {
        GovernorItemEntity entity = new GovernorItemEntity();
        entity.setKind(KIND_SEARCH);
        return entity;
    }


    /**
     * Null becomes an empty string so head_img keeps the class's non-null default. setHead_img
     * does no such check, so calling it directly with null stores null.
     */
    public static GovernorItemEntity makeHeadImgItem(String head_img) {
        if (head_img == null) {
            head_img = "";
        }
        GovernorItemEntity entity = new GovernorItemEntity();
        entity.setHead_img(head_img);
        entity.setKind(KIND_HEAD_IMAGE);
        return entity;
    }

    public String getChannel() {
        return channel;
    }

    public long getChannel_id() {
        return channel_id;
    }

    public String getChannel_list_name() {
        return channel_list_name;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getKind() {
        return kind;
    }

    public String getPerson_name() {
        return person_name;
    }

    public String getPerson_position() {
        return person_position;
    }

    public String getPerson_url() {
        return person_url;
    }

    public NewsListItemEntity getResume() {
        return resume;
    }

    /**
     * Returns null unless setSub_channels was called, as on any search or head-image row.
     */
    public List<ChannelEntity> getSub_channels() {
        return sub_channels;
    }

    public List<NewsListItemEntity> getSub_news() {
        return sub_news;
    }

    public int getType() {
        return type;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setChannel_id(long channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_list_name(String channel_list_name) {
        this.channel_list_name = channel_list_name;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    /**
     * Any int is accepted here, but only the three KIND_ constants are defined.
     */
    public void setKind(int kind) {
        this.kind = kind;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public void setPerson_position(String person_position) {
        this.person_position = person_position;
    }

    public void setPerson_url(String person_url) {
        this.person_url = person_url;
    }

    public void setResume(NewsListItemEntity resume) {
        this.resume = resume;
    }

    public void setSub_channels(List<ChannelEntity> sub_channels) {
        this.sub_channels = sub_channels;
    }

    public void setSub_news(List<NewsListItemEntity> sub_news) {
        this.sub_news = sub_news;
    }

    /**
     * type is a separate field from kind and starts at -1; this class gives its values no meaning.
     */
    public void setType(int type) {
        this.type = type;
    }
}
