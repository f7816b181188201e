/*
 * Holds a page of subject list items and the id of the last subject. The fields are protected and
 * exposed through getters only.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

/**
 * 类Name: AllSubjectEntity.java
 *
 */
public class AllSubjectEntity {
    protected List<NewsListItemEntity> sub_list;
    protected long last_subject_id;

    public long getLast_subject_id() {
        return last_subject_id;
    }

    public List<NewsListItemEntity> getSub_list() {
        return sub_list;
    }
}
