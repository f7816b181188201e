/*
 * Holds the outcome of a sensitive-word check; the flag defaults to false.
 */
package com.teldelor.cbgc.data.entity;

/**
 * 类Name: CheckWordsEntity.java
 * 类描述: 解析敏感词检查结果
 *
 */
public class CheckWordsEntity {
    private boolean is_sensitive = false;

    public boolean getIs_sensitive() {
        return is_sensitive;
    }
}
