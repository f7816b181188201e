/*
 * Holds five single-letter fields, two ints, one String and two longs, each with a plain getter
 * and setter and no checks or derived values. All start at Java defaults, 0 or null.
 */
package com.teldelor.cbgc.data.entity;

public class RecordItemEntity {

    private int a;
    private String o;
    private long t;
    private long u;
    private int w;

    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public String getO() {
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public long getU() {
        return u;
    }

    public void setU(long u) {
        this.u = u;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }
}
