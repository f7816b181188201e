/*
 * Full data for one news page, adding many public fields for text, media, subject, reporter,
 * sharing, timeline and sections to those inherited from VideoItem. Identity depends on news_id
 * alone: equals and hashCode ignore every other field. So two details with the same id but
 * different content count as equal in sets and maps.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class NewsDetail extends VideoItem {
    public String news_title;
    public String source;
    public String author;
    public String AR_authentication;
    public String img_url;
    public String imgs_url;
    public long date_update;
    public long open_date;
    public boolean can_comment;
    public String content;
    public String keywords;
    public String external_url;
    public boolean is_show_ad;
    public String audio_url;
    public String websocket_url;
    public String img_top;
    public String img_video;
    public String editor;
    public boolean subject_subscribed;
    public String subject_brief;
    public long subject_id;
    public String footer_img;
    public long happen_time;

    public String share_url;
    public String share_title;
    public List<String> urls;

    /**
     * Starts at IS_SUBJECT_NEWS_NONE, which is 0; the other defined values are 1 for a subject and
     * 2 for a topic.
     */
    public int is_subject_news = 0;

    // kind
    public int kind;

    public int flag;

    // 所属频道
    public List<ChannelEntity> related_channel;

    // 直播间链接
    public String live_url;

    // 视频时长
    public int video_time;
    public List<TimeLine> timeline;

    public long news_id;

    // 大专题名称
    public String subject_name;
    // 大专题图
    public String subject_img;
    // 二级频道
    public List<ChannelEntity> second_channels;

    public String uid;

    // 记者姓名
    public String reporter_name;
    // 记者头像
    public String reporter_img;
    // 记者简介
    public String reporter_desc;

    public String brief;
    public List<CardEntity> sections;

    /**
     * One timeline entry. Its news_id is a String, while the outer news_id is a long.
     */
    public static class TimeLine {

        public long time;
        public String news_id;
        public String title;
        public String brief;
    }

    /**
     * Only another NewsDetail, or a subclass, can be equal. Null or any other type gives false,
     * since instanceof is false for null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof NewsDetail) {
            NewsDetail newsDetail = (NewsDetail) obj;
            return newsDetail.news_id == this.news_id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same way
        // Long.hashCode does, so equal ids give equal hashes. For example, id 5 gives 5, and id
        // 4294967296 gives 1.
        return (int) (news_id ^ (news_id >>> 32));
    }

    public static final int IS_SUBJECT_NEWS_SUBJECT = 1;
    public static final int IS_SUBJECT_NEWS_NONE = 0;
    public static final int IS_SUBJECT_NEWS_TOPIC = 2;

}
