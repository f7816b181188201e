/*
 * Interaction counters and flags for one item (forward, reply, collect, praise and review counts,
 * plus praise, booking and collect state) alongside the item's sub_info.
 */
package com.teldelor.cbgc.data.entity;

/**
 * 类Name: DynamicInfo.java
 * 类描述: 动态信息
 *
 */
public class DynamicInfo {
	public NewsListItemEntity sub_info;
	public int forward_count;
	public int reply_count;
	public int collect_count;
	public int praise_count;
	public boolean is_praise;
	public boolean is_booked;
	public boolean is_collect;
	public int review_count;
}
