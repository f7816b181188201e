/*
 * Adds a live_total count to the news-list holder; the count starts at zero when no value is
 * supplied.
 */
package com.teldelor.cbgc.data.entity;

public class LiveListEntity extends NewsListEntity {
    private int live_total = 0;

    public int getLive_total() {
        return live_total;
    }

    public void setLive_total(int live_total) {
        this.live_total = live_total;
    }
}
