/*
 * A Scroller that gives every scroll the fixed 400 ms duration, whatever duration is requested.
 * Both startScroll overloads pass that value to the superclass's five-argument form, under the
 * interpolator supplied at construction.
 */
package com.teldelor.cbgc.ui.widget2;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
  
    private int duration = 400;
  
    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
  
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
  
    // The requested duration is ignored; the fixed one is always used
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
