/*
 * Wraps a public list of related news rows.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class RelatedNewsList {

    public List<NewsListItemEntity> list;

    /**
     * Returns 0 when list is null instead of throwing.
     */
    public int size() {
        return list == null ? 0 : list.size();
    }
}
