/*
 * Pairs the suggested channels with the main channel list. Neither field has an initializer, so
 * both getters return null until the fields are filled.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

/**
 * 类Name: ChannelListEntity.java
 * 类描述: 频道列表信息
 *
 */
public class ChannelListEntity {
	private List<ChannelEntity> suggest;
	private List<ChannelEntity> list;

	public List<ChannelEntity> getList() {
		return list;
	}

	public List<ChannelEntity> getSuggest() {
		return suggest;
	}

}
