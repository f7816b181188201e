/*
 * Generic public-field holder that pairs a url and a long position with a payload of any type T;
 * fields start as null and 0.
 */
package com.teldelor.cbgc.data.entity;

public class MetaData<T> {
    public String url;
    public T data;
    public long pos;
}
