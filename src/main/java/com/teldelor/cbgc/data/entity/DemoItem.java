/*
 * Private summary fields for one news item, with no accessors declared.
 */
package com.teldelor.cbgc.data.entity;

public class DemoItem {
    private String news_tile;
    private String source;
    private String news_id;
    private String reply_count;
    private String img_url;
    private String release_datetime;
}
