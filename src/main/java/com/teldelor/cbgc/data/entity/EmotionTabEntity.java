/*
 * Groups a name with a raw, untyped list of picker items. The constructor sets the name to an
 * empty string so it starts non-null, while the list stays null until set.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class EmotionTabEntity {

    private String name;

    private List dataList;

    public List getDataList() {
        return dataList;
    }

    public String getName() {
        return name;
    }

    public void setDataList(List dataList) {
        this.dataList = dataList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EmotionTabEntity() {
        this.name = "";
    }

    /**
     * Passing null for name here replaces the empty-string default with null.
     */
    public static EmotionTabEntity makeSelf(String name, List dataList) {
        EmotionTabEntity entity = new EmotionTabEntity();
        entity.setName(name);
        entity.setDataList(dataList);
        return entity;
    }
}
