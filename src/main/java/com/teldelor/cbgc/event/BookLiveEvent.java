package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;

/**
 * 选中直播的通知事件
 */

public class BookLiveEvent extends BaseEvent<NewsListItemEntity> {
}
