/*
 * Reports a topic subscription being added or removed, with the topic carried as a
 * NewsListItemEntity payload. getInstanceForAdd and getInstanceForDelete set the data and the kind
 * code together: 0x3EA, which is 1002, or 0x3EB, which is 1003. The public no-argument constructor
 * leaves data null and event_type 0, which matches neither code, and this class has no setter for
 * event_type.
 */
package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;

public class TopicEvent extends BaseEvent<NewsListItemEntity> {

    public static final int EVENT_TOPIC_SUBSCRIBED_ADD = 0x3EA;
    public static final int EVENT_TOPIC_SUBSCRIBED_DELETE = 0x3EB;
    private int event_type;

    private TopicEvent(NewsListItemEntity data, int event_type) {
        setData(data);
        this.event_type = event_type;
    }

    public TopicEvent() {
    }

    public static TopicEvent getInstanceForAdd(NewsListItemEntity data) {
        return new TopicEvent(data, EVENT_TOPIC_SUBSCRIBED_ADD);
    }

    public static TopicEvent getInstanceForDelete(NewsListItemEntity data) {
        return new TopicEvent(data, EVENT_TOPIC_SUBSCRIBED_DELETE);
    }

    /**
     * getter && setter
     */
    @Override
    public NewsListItemEntity getData() {
        return data;
    }

    public int getEvent_type() {
        return event_type;
    }

}
