/*
 * Null and blank checks used by the other utilities. A string counts as blank when it is null,
 * whitespace only, or the text "null" in any case; a list counts as empty when it is null or has
 * no elements.
 */
package com.teldelor.cbgc.util;

import java.util.List;

public class ValueUtils {

    /**
     * 判断字符串是否为空串
     *
     * @param value
     * @return
     */
    public static boolean isBlankString(String value) {
        if (value == null || value.matches("\\s*") || value.length() == 0 ||// 空白
                "null".equalsIgnoreCase(value)) {// 字符串的null
            return true;
        }
        return false;
    }

    /**
     * 判断List<T>是否为空
     *
     * @param value
     * @return
     */
    public static boolean isEmptyList(List value) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        return false;
    }
}
