/*
 * Read-only record of one message: its id, type flag, target position, unread state, title and
 * content. It has getters only, plus a toString that lists every field.
 */
package com.teldelor.cbgc.data.entity;

public class MessageEntity {

    /**
     * 消息编号
     */
    private long detail_id;
    /**
     * 消息类型
     */
    private int flag;
    /**
     * 消息作用位置
     */
    private int url_to;
    /**
     * 已读状态
     */
    private int un_read;
    /**
     * 消息标题
     */
    private String title;
    /**
     * 消息内容
     */
    private String content;

    public String getContent() {
        return content;
    }

    public long getDetail_id() {
        return detail_id;
    }

    public int getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The getter name is camel-case while the field is un_read. It returns the raw int without
     * turning it into a boolean.
     */
    public int getUnRead() {
        return un_read;
    }

    public int getUrl_to() {
        return url_to;
    }

    /**
     * Builds key:value pairs joined by commas in a fixed order: content, detail_id, title, url_to,
     * un_read, flag. Null strings print as null, for example
     * content:null,detail_id:5,title:null,url_to:0,un_read:1,flag:2.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("content:").append(content).append(",");
        sb.append("detail_id:").append(detail_id).append(",");
        sb.append("title:").append(title).append(",");
        sb.append("url_to:").append(url_to).append(",");
        sb.append("un_read:").append(un_read).append(",");
        sb.append("flag:").append(flag);

        return sb.toString();
    }
}
