/*
 * A gender value together with its crowd categories. getCrowds returns the crowds_list field,
 * which stays null until filled.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

/**
 * 类Name: CrowdListEntity.java
 * 类描述: 人群分类
 */
public class CrowdListEntity {

    private int gender;
    private List<CrowdEntity> crowds_list;

    public List<CrowdEntity> getCrowds() {
        return crowds_list;
    }

    public int getGender() {
        return gender;
    }
}
