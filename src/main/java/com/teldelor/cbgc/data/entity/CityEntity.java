/*
 * Serializable city node with name, id, type, a change-permission value and the user's own city.
 * The city list nests further CityEntity nodes, forming a tree.
 */
package com.teldelor.cbgc.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 类Name: CityEntity.java
 * 类描述: 城市信息
 *
 */
public class CityEntity implements Serializable {
	/**
	 * Stored as an int rather than a boolean; no meaning of its values is defined here.
	 */
	private int canChange;
	private boolean is_your_city = false;
	private String your_city;
	private String city_name;
	private int city_type;
	private long city_id;
	/**
	 * Has no initializer, so getCity returns null until it is set. setCity stores the given list
	 * itself.
	 */
	private List<CityEntity> city;

	public int getCanChange() {
		return canChange;
	}

	public List<CityEntity> getCity() {
		return city;
	}

	public long getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public int getCity_type() {
		return city_type;
	}

	public String getYour_city() {
		return your_city;
	}

	public boolean is_your_city() {
		return is_your_city;
	}

	public void setCanChange(int canChange) {
		this.canChange = canChange;
	}

	public void setCity(List<CityEntity> city) {
		this.city = city;
	}

	public void setCity_id(long city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCity_type(int city_type) {
		this.city_type = city_type;
	}

	public void setIs_your_city(boolean is_your_city) {
		this.is_your_city = is_your_city;
	}

	public void setYour_city(String your_city) {
		this.your_city = your_city;
	}
}
