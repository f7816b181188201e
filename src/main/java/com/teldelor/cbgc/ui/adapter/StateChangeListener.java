/*
 * One-method callback that receives a boolean state flag on each call.
 */
package com.teldelor.cbgc.ui.adapter;

public interface StateChangeListener {
    public void onStateChanged(boolean emput);
}
