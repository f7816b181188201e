/*
 * Holds a list of ad records in a public field that also has a getter; the list is null until set.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class NewAdListEntity {

    public List<NewAdEntity> list;

    public List<NewAdEntity> getList() {
        return list;
    }
}
