/*
 * Wraps a list of strings exposed only through a getter; the list is null unless set from outside
 * the class.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class KeyListEntity {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
