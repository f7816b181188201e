/*
 * Each channel add or remove is passed first to DbManager, and then a ChannelModifyEvent is posted
 * on the default EventBus so that subscribed views can update. The database call is always made
 * before the event is posted.
 */
package com.teldelor.cbgc.util;

import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.event.ChannelModifyEvent;

import de.greenrobot.event.EventBus;

/**
 * 每次需要对频道列表进行增删操作的时候，同时通知db修改以及通过EventBus通知view改变
 */
public class ChannelEventUtils {
    public static void addChannel(ChannelEntity channel){
        DbManager.getInstance().addChannel(channel);
        EventBus.getDefault().post(ChannelModifyEvent.getInstanceForAdd(channel));
    }
    public static void removeChannel(ChannelEntity channel){
        DbManager.getInstance().removeChannel(channel);
        EventBus.getDefault().post(ChannelModifyEvent.getInstanceForDelete(channel));

    }

}
