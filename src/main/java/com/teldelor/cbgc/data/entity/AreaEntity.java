/*
 * Serializable area node with channel details, location name, position code and type. Its
 * sub-cities are further AreaEntity nodes, so a region forms a tree.
 */
package com.teldelor.cbgc.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类Name: AreaEntity.java
 * 类描述: 城市信息
 *
 */
public class AreaEntity implements Serializable{

	private String channel;
	private int channel_id;

	/**
	 * Starts as an empty list, so getSub_cities returns null only if setSub_cities was given null.
	 * The setter stores the caller's list itself, so the caller's later edits show through.
	 */
	private List<AreaEntity> sub_cities = new ArrayList<AreaEntity>();
	private String location_name;
	private String position_code;
	private int type;

	public String getChannel() {
		return channel;
	}

	public int getChannel_id() {
		return channel_id;
	}

	public String getLocation_name() {
		return location_name;
	}

	public String getPosition_code() {
		return position_code;
	}

	/**
	 * Returns the live list rather than a copy, so adding to it changes this node's tree.
	 */
	public List<AreaEntity> getSub_cities() {
		return sub_cities;
	}

	public int getType() {
		return type;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChannel_id(int channel_id) {
		this.channel_id = channel_id;
	}

	public void setLocation_name(String location_name) {
		this.location_name = location_name;
	}

	public void setPosition_code(String position_code) {
		this.position_code = position_code;
	}

	public void setSub_cities(List<AreaEntity> sub_cities) {
		this.sub_cities = sub_cities;
	}

	public void setType(int type) {
		this.type = type;
	}

}
