package com.teldelor.cbgc.event;

/**
 * Whether the drawer shows its AR entry, from the server's checkDisplay answer.
 */
public class ArDisplayEvent extends BaseEvent {

    private boolean show;

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
