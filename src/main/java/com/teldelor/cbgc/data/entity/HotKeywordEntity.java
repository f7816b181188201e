/*
 * Holds one word plus a list of id and word pairs. The fields are package-private with getters
 * only, so they are filled from outside, and the list is null until then.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class HotKeywordEntity {

    String word;

    public List<KeyValue> getList() {
        return list;
    }

    List<KeyValue> list;

    /**
     * The id is stored but has no getter, so only word is readable from outside the package.
     */
    public static class KeyValue {
        int id;
        String word;

        public String getWord() {
            return word;
        }
    }

    public String getWord() {
        return word;
    }
}
