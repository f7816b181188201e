package com.teldelor.cbgc.a;

/**
 * Marks a host that a list adapter may call back; the topic list keeps it beside its
 * NewsItemListener.
 */
public interface CallbackListener {
}
