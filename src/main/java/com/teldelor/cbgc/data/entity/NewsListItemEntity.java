/*
 * Holds one row of a news feed, with fields for a news item, its topic (话题) and its fan club
 * (影友会), plus nested lists of the same type for grouped rows. The int field kind selects the row's
 * form. The TYPE_ constants and the literals used by the static factories are the values this
 * class itself assigns. Factories newDeleteInstance, newBannerInstance and newObservationInstance
 * build synthetic rows and return null for null or empty input, so callers must check the result.
 * Equality and hashing use news_id alone, so list lookups match rows by id and ignore every other
 * field.
 */
package com.teldelor.cbgc.data.entity;

import android.os.Parcelable;

import com.teldelor.cbgc.util.ValueUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable: every non-static field declared here except layoutManagerParcelable takes part in
 * Java serialization, including the nested row lists.
 */
public class NewsListItemEntity extends VideoItem implements Serializable {
    /**
     * Row-form codes stored in kind. They are all distinct from the -1 default of kind and from
     * the -9001 and -9002 literals set by the banner and observation factories.
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_SEARCH = 2;
    public static final int TYPE_REFRESH = 3;
    public static final int TYPE_ROLE = 4;
    public static final int TYPE_SUBSCRIBE_MORE = 5;
    public static final int TYPE_COVER = 30;
    public static final int TYPE_COVER_BANNER = 31;
    public static final int TYPE_LIVE_MORE = 100;
    public static final int TYPE_LIVE_BANNER = 101;
    public static final int TYPE_TITLE = -10000;


    /**
     * 新闻id
     */
    protected long news_id;
    /**
     * 新闻标题
     */
    protected String news_title = "";
    /**
     * Separate from news_title, and defaults to null rather than "". The MessageEntity constructor
     * fills news_title, not this field.
     */
    protected String title;
    /**
     * 新闻创建时间
     */
    protected String time;
    /**
     * 新闻配图
     */
    protected String img_url = "";
    protected String position;
    /**
     * 新闻内容
     */
    protected String brief = "";
    /**
     * 所属频道
     */
    protected String channel;
    /**
     * 所属影友会
     */
    protected String cgh_name;
    /**
     * 影友会id
     */
    protected long cgh_id;
    /**
     * Defaults to -1. It is read back through getSubject_kind, since there is no getSk_id.
     */
    protected int sk_id = -1;
    /**
     * String companion of sk_id with its own getter and setter; nothing here keeps the two in
     * step.
     */
    protected String sk_kind;
    /**
     * 影友会介绍
     */
    protected String cgh_desc;
    /**
     * 新闻点赞数
     */
    protected String praise_count;
    /**
     * 新闻评论数
     */
    protected String review_count;
    /**
     * Stored separately from review_count; no code here derives one from the other.
     */
    protected String reply_count;
    /**
     * 新闻出自
     */
    protected String source = "";
    /**
     * 外链
     */
    protected String source_url = "";
    /**
     * 新闻日期
     */
    protected String day;
    /**
     * 列表id,一般用于区分Item类型
     */
    protected int kind = -1;
    /**
     * 新闻类型
     */
    protected int label = -1;
    /**
     * These codes and ids default to -1 rather than Java's 0, so an unset value can be told apart
     * from 0.
     */
    protected int face_label = -1;
    /**
     * Set by the (long, int) and MessageEntity constructors. flag_bak is a separate field that no
     * code here copies flag into.
     */
    protected int flag = -1;
    protected int flag_bak = -1;
    protected long subject_id = -1;
    /**
     * 用户id
     */
    protected String uid;
    /**
     * Returned by both getFrom and isFromNewsBox; isFromNewsBox yields the raw int, not a boolean.
     */
    protected int from;
    protected int subject_type = 5;
    /**
     * These share and header strings default to "", so their getters return an empty string rather
     * than null until a setter stores something else.
     */
    protected String head_img = "";
    protected String share_title = "";
    protected String share_url = "";

    /**
     * 话题
     */
    protected String subject_name = "";
    /**
     * 话题描述、话题简介
     */
    protected String subject_desc = "";
    /**
     * 话题封面
     */
    protected String big_img = "";
    /**
     * Nested rows for grouped cards, null until set.
     */
    protected List<NewsListItemEntity> list;
    protected String subject_speaker_desc;
    protected String subject_speaker;
    /**
     * Marked transient, so Java serialization skips it and a deserialized row holds null here. The
     * Parcelable state lives only in memory.
     */
    protected transient Parcelable layoutManagerParcelable;
    /**
     * Like the share strings, these default to "", while label_id defaults to -1.
     */
    protected String channel_secondary = "";
    protected String city = "";
    protected long label_id = -1;
    protected String label_name = "";
    protected String subject_img_url = "";
    protected String icon = "";
    protected int video_time;
    protected int index;
    /**
     * A single nested row, unlike the list fields; null until set.
     */
    protected NewsListItemEntity latest_news;
    protected boolean is_booked;
    protected boolean is_subject;
    protected List<NewsListItemEntity> order_subject_list;
    protected String subject_icon = "";
    protected long last_subject_id;
    /**
     * Starts true; every other boolean field in this class starts false.
     */
    protected boolean topicStayFirst = true;
    /**
     * Defaults to -1, unlike the neighbouring ints, which start at 0.
     */
    protected int fromForTopicAndCover = -1;
    protected String author = "";
    protected long date_update;
    /**
     * Private, unlike most fields, so subclasses reach it only through getUrl and setUrl.
     */
    private String url;
    protected int ownType;

    /**
     * An int, not a boolean. Both getIsRead and isRead return it unchanged.
     */
    protected int isRead;
    protected int channel_type;

    //看点 顶部轮播卡片
    protected List<NewsListItemEntity> banner_list;
    //看点 观点轮播卡片
    protected List<NewsListItemEntity> observation_list;
    protected List<NewsListItemEntity> sub_list;
    /**
     * Private like url, so it is reachable only through getLink_list and setLink_list.
     */
    private List<NewsListItemEntity> link_list;

    /**
     * This class offers only getOpen_date for this field and never assigns it.
     */
    protected long open_date;
    protected long happen_time;
    protected int news_count;
    /**
     * Defaults to -1, while news_count starts at 0.
     */
    protected int news_flag = -1;

    protected int channel_id;
    /**
     * Exposed as isNextToTime and setNextToTime; the accessor names drop the field's is prefix.
     */
    protected boolean isNextToTime;

    protected boolean is_hot;
    protected int sharp;

    /**
     * Starts at 0 and is only read through getSubject_count; this class has no setter for it.
     */
    protected int subject_count = 0;
    protected boolean is_subscribed;
    /**
     * Holds GovernorItemEntity rows rather than NewsListItemEntity rows.
     */
    protected List<GovernorItemEntity> governor_list;

    /**
     * Nested TopicListEntity blocks, each carrying sub_list, my_list and a subject_id.
     */
    protected TopicListEntity guess_topic_list;
    protected TopicListEntity guess_cover_list;

    public NewsListItemEntity() {
    }

    /**
     * Sets only news_id. Because equals compares news_id alone, this is enough to build a key for
     * list searches such as indexOf.
     */
    public NewsListItemEntity(long newsId) {
        news_id = newsId;
    }

    /**
     * Also sets flag, replacing its -1 default.
     */
    public NewsListItemEntity(long newsId, int flag) {
        news_id = newsId;
        this.flag = flag;
    }

    /**
     * Returns null for null input. Otherwise it returns a fresh row whose only copied value is
     * news_id, with kind set to TYPE_LIVE_MORE. Because equals uses news_id, the result equals its
     * source: a source with news_id 42 yields a row equal to it even though every other field is
     * at its default.
     */
    public static NewsListItemEntity newDeleteInstance(NewsListItemEntity entity) {
        if (entity == null) {
            return null;
        }
        NewsListItemEntity newsListItemEntity = new NewsListItemEntity();
        newsListItemEntity.kind = TYPE_LIVE_MORE;
        newsListItemEntity.setNews_id(entity.getNews_id());
        return newsListItemEntity;
    }

    /**
     * Wraps the whole list, by reference, in a single row of kind -9001. It returns null when
     * ValueUtils.isEmptyList rejects the list. The new row keeps news_id 0, so it equals any other
     * row whose news_id is 0.
     */
    public static NewsListItemEntity newBannerInstance(List<NewsListItemEntity> list) {
        if (ValueUtils.isEmptyList(list)) {
            return null;
        }
        NewsListItemEntity newsListItemEntity = new NewsListItemEntity();
        newsListItemEntity.setKind(-9001);
        newsListItemEntity.setBanner_list(list);
        return newsListItemEntity;
    }

    /**
     * Needs a non-null entity with a non-empty label list, else returns null. It builds a kind
     * -9002 row that copies big_img and takes the label list as observation_list.
     */
    public static NewsListItemEntity newObservationInstance(NewsListEntity entity) {
        if (entity == null || ValueUtils.isEmptyList(entity.getLabel_list())) {
            return null;
        }
        NewsListItemEntity newsListItemEntity = new NewsListItemEntity();
        newsListItemEntity.setKind(-9002);
        newsListItemEntity.setBig_img(entity.getBig_img());
        newsListItemEntity.setObservation_list(entity.getLabel_list());
        return newsListItemEntity;
    }

    /**
     * Copies the detail id, flag and title from a message. A null message leaves every default in
     * place, including news_id 0 and flag -1.
     */
    public NewsListItemEntity(MessageEntity messageEntity) {
        if (messageEntity != null) {
            news_id = messageEntity.getDetail_id();
            flag = messageEntity.getFlag();
            setNews_title(messageEntity.getTitle());
        }
    }

    public List<NewsListItemEntity> getList() {
        return list;
    }

    public void setList(List<NewsListItemEntity> list) {
        this.list = list;
    }

    public List<NewsListItemEntity> getOrder_subject_list() {
        return order_subject_list;
    }

    public void setOrder_subject_list(List<NewsListItemEntity> order_subject_list) {
        this.order_subject_list = order_subject_list;
    }

    public NewsListItemEntity getLatest_news() {
        return latest_news;
    }

    public void setLatest_news(NewsListItemEntity latest_news) {
        this.latest_news = latest_news;
    }

    public long getNews_id() {
        return news_id;
    }

    public void setNews_id(long news_id) {
        this.news_id = news_id;
    }

    public String getNews_title() {
        return news_title;
    }

    public void setNews_title(String news_title) {
        this.news_title = news_title;
    }

    public String getSubject_speaker() {
        return subject_speaker;
    }

    public void setSubject_speaker(String subject_speaker) {
        this.subject_speaker = subject_speaker;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg_url() {
        return img_url;
    }

    public int getNews_flag() {
        return news_flag;
    }

    public void setNews_flag(int news_flag) {
        this.news_flag = news_flag;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCgh_name() {
        return cgh_name;
    }

    public void setCgh_name(String cgh_name) {
        this.cgh_name = cgh_name;
    }

    public long getCgh_id() {
        return cgh_id;
    }

    public void setCgh_id(long cgh_id) {
        this.cgh_id = cgh_id;
    }

    /**
     * Returns sk_id, the field that setSk_id writes.
     */
    public int getSubject_kind() {
        return sk_id;
    }

    public void setSk_id(int sk_id) {
        this.sk_id = sk_id;
    }

    public String getCgh_desc() {
        return cgh_desc;
    }

    public void setCgh_desc(String cgh_desc) {
        this.cgh_desc = cgh_desc;
    }

    public String getPraise_count() {
        return praise_count;
    }

    public void setPraise_count(String praise_count) {
        this.praise_count = praise_count;
    }

    public String getReview_count() {
        return review_count;
    }

    public void setReview_count(String review_count) {
        this.review_count = review_count;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public int getKind() {
        return kind;
    }

    public void setKind(int kind) {
        this.kind = kind;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(long subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getSubject_desc() {
        return subject_desc;
    }

    public void setSubject_desc(String subject_desc) {
        this.subject_desc = subject_desc;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public int getSubject_type() {
        return subject_type;
    }

    public void setSubject_type(int subject_type) {
        this.subject_type = subject_type;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getSubject_icon() {
        return subject_icon;
    }

    public void setSubject_icon(String subject_icon) {
        this.subject_icon = subject_icon;
    }

    public boolean isTopicStayFirst() {
        return topicStayFirst;
    }

    public void setTopicStayFirst(boolean topicStayFirst) {
        this.topicStayFirst = topicStayFirst;
    }

    public int getNews_count() {
        return news_count;
    }

    public void setNews_count(int news_count) {
        this.news_count = news_count;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getIsRead() {
        return isRead;
    }

    public int isRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getChannel_type() {
        return channel_type;
    }

    public void setChannel_type(int channel_type) {
        this.channel_type = channel_type;
    }

    public long getOpen_date() {
        return open_date;
    }

    /**
     * Alias of getList; both return the same list field, just as setNews_list and setList both
     * write it.
     */
    public List<NewsListItemEntity> getNews_list() {
        return list;
    }

    public void setNews_list(List<NewsListItemEntity> list) {
        this.list = list;
    }

    public boolean is_subject() {
        return is_subject;
    }

    public void setIs_subject(boolean is_subject) {
        this.is_subject = is_subject;
    }

    public String getSubject_speaker_desc() {
        return subject_speaker_desc;
    }

    public void setSubject_speaker_desc(String subject_speaker_desc) {
        this.subject_speaker_desc = subject_speaker_desc;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFrom() {
        return from;
    }

    public int isFromNewsBox() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    /**
     * video_url is not declared in this class, so it is inherited from VideoItem.
     */
    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getFlag_bak() {
        return flag_bak;
    }

    public void setFlag_bak(int flag_bak) {
        this.flag_bak = flag_bak;
    }

    public Parcelable getLayoutManagerParcelable() {
        return layoutManagerParcelable;
    }

    public void setLayoutManagerParcelable(Parcelable layoutManagerParcelable) {
        this.layoutManagerParcelable = layoutManagerParcelable;
    }

    public boolean is_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(boolean is_subscribed) {
        this.is_subscribed = is_subscribed;
    }

    public String getChannel_secondary() {
        return channel_secondary;
    }

    public void setChannel_secondary(String channel_secondary) {
        this.channel_secondary = channel_secondary;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSubject_count() {
        return subject_count;
    }

    public long getLabel_id() {
        return label_id;
    }

    public void setLabel_id(long label_id) {
        this.label_id = label_id;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public boolean is_booked() {
        return is_booked;
    }

    public void setIs_booked(boolean is_booked) {
        this.is_booked = is_booked;
    }

    public long getLast_subject_id() {
        return last_subject_id;
    }

    public void setLast_subject_id(long last_subject_id) {
        this.last_subject_id = last_subject_id;
    }

    public List<NewsListItemEntity> getObservation_list() {
        return observation_list;
    }

    public void setObservation_list(List<NewsListItemEntity> observation_list) {
        this.observation_list = observation_list;
    }

    public List<NewsListItemEntity> getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(List<NewsListItemEntity> banner_list) {
        this.banner_list = banner_list;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public List<NewsListItemEntity> getSub_list() {
        return sub_list;
    }

    public void setSub_list(List<NewsListItemEntity> sub_list) {
        this.sub_list = sub_list;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getSharp() {
        return sharp;
    }

    public void setSharp(int sharp) {
        this.sharp = sharp;
    }

    public List<GovernorItemEntity> getGovernor_list() {
        return governor_list;
    }

    public void setGovernor_list(List<GovernorItemEntity> governor_list) {
        this.governor_list = governor_list;
    }

    public boolean is_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public long getDate_update() {
        return date_update;
    }

    public void setDate_update(long date_update) {
        this.date_update = date_update;
    }

    public int getOwnType() {
        return ownType;
    }

    public void setOwnType(int ownType) {
        this.ownType = ownType;
    }


    public boolean isNextToTime() {
        return isNextToTime;
    }

    public void setNextToTime(boolean nextToTime) {
        isNextToTime = nextToTime;
    }

    public String getSubject_img_url() {
        return subject_img_url;
    }

    public void setSubject_img_url(String subject_img_url) {
        this.subject_img_url = subject_img_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFromForTopicAndCover() {
        return fromForTopicAndCover;
    }

    public void setFromForTopicAndCover(int fromForTopicAndCover) {
        this.fromForTopicAndCover = fromForTopicAndCover;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<NewsListItemEntity> getLink_list() {
        return link_list;
    }

    public void setLink_list(List<NewsListItemEntity> link_list) {
        this.link_list = link_list;
    }

    /**
     * Two rows are equal when their news_id values match. Every other field, kind included, is
     * ignored. The instanceof test lets a subclass instance equal a base instance with the same
     * id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o instanceof NewsListItemEntity) {
            return ((NewsListItemEntity) o).news_id == this.news_id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps the hash
        // consistent with equals. For example, news_id 4294967301 (0x100000005) XOR its upper half
        // 1 gives 0x100000004, and the int cast keeps 4.
        return (int) (news_id ^ (news_id >>> 32));
    }

    public int getFace_label() {
        return face_label;
    }

    public void setFace_label(int face_label) {
        this.face_label = face_label;
    }

    public long getHappen_time() {
        return happen_time;
    }

    public void setHappen_time(long happen_time) {
        this.happen_time = happen_time;
    }

    public TopicListEntity getGuess_topic_list() {
        return guess_topic_list;
    }

    public void setGuess_topic_list(TopicListEntity guess_topic_list) {
        this.guess_topic_list = guess_topic_list;
    }

    public TopicListEntity getGuess_cover_list() {
        return guess_cover_list;
    }

    public void setGuess_cover_list(TopicListEntity guess_cover_list) {
        this.guess_cover_list = guess_cover_list;
    }

    public String getSk_kind() {
        return sk_kind;
    }

    public void setSk_kind(String sk_kind) {
        this.sk_kind = sk_kind;
    }
}
