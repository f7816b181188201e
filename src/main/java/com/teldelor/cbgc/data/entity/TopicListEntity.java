/*
 * Holds two lists of NewsListItemEntity rows, sub_list and my_list, plus a subject id, each with a
 * getter and setter. The lists start null and subject_id starts at 0. NewsListItemEntity uses this
 * type for its guess_topic_list and guess_cover_list fields.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class TopicListEntity {
    private List<NewsListItemEntity> sub_list;
    private List<NewsListItemEntity> my_list;
    private long subject_id;

    public List<NewsListItemEntity> getMy_list() {
        return my_list;
    }

    public void setMy_list(List<NewsListItemEntity> my_list) {
        this.my_list = my_list;
    }

    public List<NewsListItemEntity> getSub_list() {
        return sub_list;
    }

    public void setSub_list(List<NewsListItemEntity> sub_list) {
        this.sub_list = sub_list;
    }

    public long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(long subject_id) {
        this.subject_id = subject_id;
    }
}
