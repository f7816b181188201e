/*
 * Bundles news rows, their details, a channel and a timestamp in public fields.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class NewsOfflineEntity {

    public List<NewsListItemEntity> news_list;

    public List<NewsDetail> news_details;

    public ChannelEntity channelEntity;
    public long timestamp;

}
