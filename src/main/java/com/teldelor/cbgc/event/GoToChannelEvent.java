/*
 * Event carrying a scroll target index. newInstance stores the given value, while an instance
 * built directly keeps -1 until setScrollTo is called.
 */
package com.teldelor.cbgc.event;

public class GoToChannelEvent extends BaseEvent {

    private int scrollTo = -1;

    public static GoToChannelEvent newInstance(int scrollTo) {

        GoToChannelEvent goToChannelEvent = new GoToChannelEvent();
        goToChannelEvent.setScrollTo(scrollTo);
        return goToChannelEvent;

    }

    /**
     * getter && setter
     */
    public int getScrollTo() {
        return scrollTo;
    }

    public void setScrollTo(int scrollTo) {
        this.scrollTo = scrollTo;
    }
}
