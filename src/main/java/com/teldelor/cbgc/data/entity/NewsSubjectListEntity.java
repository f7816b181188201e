/*
 * Holds one topic page: share data, header images, subscription state, description and speaker,
 * plus two lists of NewsListItemEntity rows. Strings default to "", except subject_speaker and
 * subject_speaker_desc, which start null; both lists also start null.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class NewsSubjectListEntity {
    private String share_url = "";
    private String head_img = "";
    /**
     * Read by is_subscribed but written by setIs_subscribe, whose name drops the final d.
     */
    private boolean is_subscribed = false;
    private String subject_name = "";
    private String share_title = "";
    private String subject_desc = "";
    private String big_img = "";
    private long subject_id;
    /**
     * Only a getter exists for list, as for subject_speaker and subject_speaker_desc; this class
     * never assigns these three fields.
     */
    private List<NewsListItemEntity> list;
    private String subject_speaker;
    private String subject_speaker_desc;
    /**
     * Accessed through getSk_List and setSk_List, both spelled with a capital L.
     */
    private List<NewsListItemEntity> sk_list;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public boolean is_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribed = is_subscribe;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getBig_img() {
        return big_img;
    }

    public void setBig_img(String big_img) {
        this.big_img = big_img;
    }

    public long getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(long subject_id) {
        this.subject_id = subject_id;
    }

    public List<NewsListItemEntity> getList() {
        return list;
    }

    public String getSubject_speaker() {
        return subject_speaker;
    }

    public void setSk_List(List<NewsListItemEntity> sk_list) {
        this.sk_list = sk_list;
    }

    public List<NewsListItemEntity> getSk_List() {
        return sk_list;
    }

    public String getSubject_speaker_desc() {
        return subject_speaker_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getSubject_desc() {
        return subject_desc;
    }

    public void setSubject_desc(String subject_desc) {
        this.subject_desc = subject_desc;
    }
}
