/*
 * Carries a single public count, which is zero until assigned.
 */
package com.teldelor.cbgc.data.entity;

public class OnlineCountEntity {

    public long count;
}
