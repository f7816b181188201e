/*
 * Groups search results into four lists of NewsListItemEntity rows, all null until set.
 */
package com.teldelor.cbgc.data.entity;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity implements Serializable {

    private List<NewsListItemEntity> list;
    private List<NewsListItemEntity> column_list;
    private List<NewsListItemEntity> sub_list;
    private List<NewsListItemEntity> cgh_list;

    public List<NewsListItemEntity> getList() {
        return list;
    }

    public void setList(List<NewsListItemEntity> list) {
        this.list = list;
    }

    /**
     * The topic accessors read and write column_list; there is no field named topic_list.
     */
    public List<NewsListItemEntity> getTopic_list() {
        return column_list;
    }

    public void setTopic_list(List<NewsListItemEntity> topic_list) {
        this.column_list = topic_list;
    }

    public List<NewsListItemEntity> getSub_list() {
        return sub_list;
    }

    /**
     * Stores its subject_list argument in sub_list.
     */
    public void setSub_list(List<NewsListItemEntity> subject_list) {
        this.sub_list = subject_list;
    }

    public List<NewsListItemEntity> getCgh_list() {
        return cgh_list;
    }

    public void setCgh_list(List<NewsListItemEntity> cgh_list) {
        this.cgh_list = cgh_list;
    }
}
