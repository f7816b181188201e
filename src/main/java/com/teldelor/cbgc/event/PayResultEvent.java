/*
 * Carries a hash code, a callback string and a data string, all fixed by the constructor. getData
 * returns this class's own data field, not BaseEvent.data, so the inherited setData does not
 * change what getData returns.
 */
package com.teldelor.cbgc.event;

/**
 * 支付结果事件，通知
 */

public class PayResultEvent extends BaseEvent {

    private int hashCode;
    private String callback;
    private String data;

    public PayResultEvent(int hashCode, String callback, String data) {
        this.hashCode = hashCode;
        this.callback = callback;
        this.data = data;
    }

    /**
     * getter && setter
     */
    public String getCallback() {
        return callback;
    }

    @Override
    public String getData() {
        return data;
    }

    public int getHashCode() {
        return hashCode;
    }
}
