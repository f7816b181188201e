/*
 * Pairs a city name with its numeric id, each readable and writable through a plain getter and
 * setter.
 */
package com.teldelor.cbgc.data.entity;

public class PositionEntity {

    private String city;
    private long city_id;
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getCity_id() {
        return city_id;
    }

    public void setCity_id(long city_id) {
        this.city_id = city_id;
    }


}
