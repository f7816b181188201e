/*
 * Event with a CommentList payload and the news_id it belongs to; its sync code lies outside
 * BaseEvent's range of 0 to 6.
 */
package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.CommentList;

public class CommentEvent extends BaseEvent<CommentList> {

    public static final int EVENT_SYNC_COMMENT = 0x65;

    public long news_id;

}
