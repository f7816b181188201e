package com.teldelor.cbgc.task;

import android.content.Context;

import com.teldelor.cbgc.R;
import com.teldelor.cbgc.util.PreferenceHelper;

/**
 * The unread counts of "my messages" (replies, praises, notices) that a push with flag 99
 * carries, kept in the preferences until the next such push.
 */
public class UnreadMessageManager {

    public static void setUnreadCommentCount(Context context, int count) {
        PreferenceHelper.putInt(context, context.getString(R.string.preference_unread_comment), count);
    }

    public static int getUnreadCommentCount(Context context) {
        return PreferenceHelper.getInt(context, context.getString(R.string.preference_unread_comment), 0);
    }

    public static void setUnreadThumbCount(Context context, int count) {
        PreferenceHelper.putInt(context, context.getString(R.string.preference_unread_thumb), count);
    }

    public static int getPraiseUnreadCount(Context context) {
        return PreferenceHelper.getInt(context, context.getString(R.string.preference_unread_thumb), 0);
    }

    public static void setUnreadNotifyCount(Context context, int count) {
        PreferenceHelper.putInt(context, context.getString(R.string.preference_unread_notify), count);
    }

    public static int getNotifyUnreadCount(Context context) {
        return PreferenceHelper.getInt(context, context.getString(R.string.preference_unread_notify), 0);
    }
}
