package com.teldelor.cbgc.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The areas the home page can be set to (getLocationList), each with its sub-cities.
 */
public class AreaListEntity implements Serializable {

    private List<AreaEntity> list;

    public List<AreaEntity> getList() {
        return list;
    }
}
