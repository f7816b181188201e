/*
 * Event whose only constructor stores the given NewsListItemEntity as its data payload.
 */
package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;

public class GuessFavouriteChangeEvent extends BaseEvent<NewsListItemEntity> {

    public GuessFavouriteChangeEvent(NewsListItemEntity data) {
        this.setData(data);
    }
}
