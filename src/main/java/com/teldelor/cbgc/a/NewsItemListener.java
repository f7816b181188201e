package com.teldelor.cbgc.a;

import com.teldelor.cbgc.data.entity.NewsListItemEntity;

/**
 * Told when a row's action (such as subscribing to a topic) is tapped.
 */
public interface NewsItemListener {
    void onNewsItemClicked(NewsListItemEntity item);
}
