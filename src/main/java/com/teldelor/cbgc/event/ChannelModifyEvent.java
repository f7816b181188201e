/*
 * Describes a change to channel settings as a kind code, a scroll target and a flag for hiding the
 * channel-setting view, with a ChannelEntity payload for add and delete. The add and delete
 * factories store data and set the hide flag to false. The set factory stores no data, takes a
 * scroll index and sets the flag to true. setScrollTo and setHideChannelSetView return this, so
 * calls can be chained.
 */
package com.teldelor.cbgc.event;

import com.teldelor.cbgc.data.entity.ChannelEntity;

public class ChannelModifyEvent extends BaseEvent<ChannelEntity> {

    public static final int EVENT_CHANNEL_SET = 0b1;
    public static final int EVENT_CHANNEL_SET_ADD = 0b10;
    /**
     * 0b11 is 3, so the three kinds are 1, 2 and 3, and 3 is also the bitwise OR of the other two.
     */
    public static final int EVENT_CHANNEL_SET_DELETE = 0b11;
    private int event_type;
    /**
     * Stays at -1 when no target is given, as with the no-argument constructor and the data
     * constructor.
     */
    private int scrollTo = -1;
    private boolean needHideChannelSetView = false;

    /**
     * Leaves event_type at 0, which matches none of the kinds, and leaves scrollTo at -1.
     */
    public ChannelModifyEvent() {
    }

    public ChannelModifyEvent(int event_type, int scrollTo) {
        this.event_type = event_type;
        this.scrollTo = scrollTo;
    }

    public static ChannelModifyEvent getInstance() {
        return new ChannelModifyEvent();
    }

    private ChannelModifyEvent(ChannelEntity data, int event_type) {
        setData(data);
        this.event_type = event_type;
    }


    public static ChannelModifyEvent getInstanceForAdd(ChannelEntity data) {
        return new ChannelModifyEvent(data, EVENT_CHANNEL_SET_ADD).setHideChannelSetView(false);
    }

    public static ChannelModifyEvent getInstanceForDelete(ChannelEntity data) {
        return new ChannelModifyEvent(data, EVENT_CHANNEL_SET_DELETE).setHideChannelSetView(false);
    }

    public static ChannelModifyEvent getInstanceForSet(int scrollTo) {
        return new ChannelModifyEvent(EVENT_CHANNEL_SET, scrollTo).setHideChannelSetView(true);
    }

    /**
     * getter && setter
     */
    public int getEvent_type() {
        return event_type;
    }

    public int getScrollTo() {
        return scrollTo;
    }

    public ChannelModifyEvent setScrollTo(int scrollTo) {
        this.scrollTo = scrollTo;
        return this;
    }

    @Override
    public ChannelEntity getData() {
        return super.getData();
    }

    public boolean isNeedHideChannelSetView() {
        return needHideChannelSetView;
    }

    /**
     * Private; outside callers change the flag through the chaining setHideChannelSetView.
     */
    private void setNeedHideChannelSetView(boolean needHideChannelSetView) {
        this.needHideChannelSetView = needHideChannelSetView;
    }

    public ChannelModifyEvent setHideChannelSetView(boolean needHideChannelSetView) {
        setNeedHideChannelSetView(needHideChannelSetView);
        return this;
    }
}
