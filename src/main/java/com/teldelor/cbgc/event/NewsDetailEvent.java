package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.NewsDetail;

/**
 * 新闻类型详情事件总线
 */

public class NewsDetailEvent extends BaseEvent<NewsDetail> {

}
