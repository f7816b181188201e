/*
 * Handles JPush broadcasts: a custom message becomes a system notification, an opened notification
 * launches the matching screen, a received notification only sets the launcher badge, and a new
 * registration id is uploaded to the server. showNewsNotification and handleNewsInApp share the
 * same routing: the extra JSON is parsed into a MessageEntity, and its flag and url_to pick the
 * target activity, while flag 99 only updates unread counters. Both helpers read the context
 * field, which onReceive assigns first, so they must only run from onReceive after that
 * assignment.
 */
package com.teldelor.cbgc.receiver;

import cz.msebera.android.httpclient.Header;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.teldelor.cbgc.CGApplication;
import com.teldelor.cbgc.R;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.MessageEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.event.NotificationEvent;
import com.teldelor.cbgc.task.UnreadMessageManager;
import com.teldelor.cbgc.ui.activity.CG_ContainerActivity;
import com.teldelor.cbgc.ui.activity.NewsDetailActivity;
import com.teldelor.cbgc.ui.activity.NewsSetActivity;
import com.teldelor.cbgc.ui.activity.NewsSubjectActivity;
import com.teldelor.cbgc.ui.activity.NewsTopicActivity;
import com.teldelor.cbgc.util.ActivityStack;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.NotificationSettings;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {


    /**
     * Set at the start of every onReceive and read by both helpers; it holds the context of the
     * broadcast being handled.
     */
    private Context context;

    /**
     * Opens the screen for a tapped push right away instead of posting a notification. The branch
     * order decides the target: flag 5, then flag 13, then url_to 2, then flag 99, and otherwise
     * the detail screen; for example, flag 15 with url_to 2 opens NewsSetActivity, and flag 15
     * without it opens NewsDetailActivity with the subject id already set.
     */
    private void handleNewsInApp(String content) {
        LogUtil.logInfoWithTag("JPushReceiver", "handleNews content:" + content);
        if (!NotificationSettings.getInstance().isEnabled(context)) {
            return;
        }
        //解析出推送的新闻，然后跳转
        Gson parser = new Gson();
        // Gson returns null for null or empty content, which the null check below absorbs;
        // malformed JSON throws a JsonSyntaxException that this method does not catch.
        MessageEntity entity = parser.fromJson(content, MessageEntity.class);
        LogUtil.logInfoWithTag("JPushReceiver", String.valueOf(entity));
        if (entity != null) {
            Intent intent;
            NewsListItemEntity itemEntity = new NewsListItemEntity(entity);
            if (entity.getFlag() == 13 || entity.getFlag() == 5 || entity.getFlag() == 15) {
                // for these kinds the id is the subject's
                itemEntity.setSubject_id(entity.getDetail_id());
            }
            if (entity.getFlag() == 5) {
                intent = new Intent(context, NewsTopicActivity.class);
                intent.putExtra("bundle_news_item", itemEntity);
            } else if (entity.getFlag() == 13) {
                intent = new Intent(context, NewsSubjectActivity.class);
                intent.putExtra("bundle_news_item", itemEntity);
            } else if (entity.getUrl_to() == 2) {
                intent = new Intent(context, NewsSetActivity.class);
                intent.putExtra("push_id", entity.getDetail_id());
            } else if (entity.getFlag() == 99) {
                // For flag 99 the content is a JSON object with three counts, and no screen is
                // opened. getInt throws when a key is missing or not numeric, and counters set
                // before it stay written: if praise_count is missing, the comment count is already
                // updated but the other two are not.
                String intentData = entity.getContent();
                if (TextUtils.isEmpty(intentData)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(intentData);
                    UnreadMessageManager.setUnreadCommentCount(context, jsonObject.getInt("reply_count"));
                    UnreadMessageManager.setUnreadThumbCount(context, jsonObject.getInt("praise_count"));
                    UnreadMessageManager.setUnreadNotifyCount(context, jsonObject.getInt("sys_info_count"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.logExceptionWithTag("JPushReceiver", "handleNews JSONException", e);
                    return;
                }
            } else {
                intent = new Intent(context, NewsDetailActivity.class);
                intent.putExtra("data", itemEntity);
                intent.putExtra("from_push", true);
            }
            // When the container activity is on the stack, listeners get a NotificationEvent
            // carrying the unread data and the target starts on its own; FLAG_ACTIVITY_NEW_TASK is
            // required because a receiver context is not an activity.
            if (ActivityStack.getInstance().contains(CG_ContainerActivity.class)) {
                NotificationEvent event = new NotificationEvent();
                event.data = entity.getUnRead();
                EventBus.getDefault().post(event);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // Otherwise the container is started beneath the target, so backing out of the
                // target lands in the container instead of leaving the app; NEW_TASK with
                // CLEAR_TOP lets the container start from this context and clears anything above
                // an existing container instance.
                TaskStackBuilder builder = TaskStackBuilder.create(context);
                Intent containerIntent = new Intent(context, CG_ContainerActivity.class);
                containerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                builder.addNextIntent(containerIntent);
                builder.addNextIntent(intent);
                context.startActivities(builder.getIntents());
            }
        }
    }

    /**
     * Turns a custom message into a system notification whose tap opens the same screen
     * handleNewsInApp would pick, using the same branch order; flag 99 updates the unread counters
     * and posts nothing.
     */
    private void showNewsNotification(String content) {
        LogUtil.logInfoWithTag("JPushReceiver", "handleNews content:" + content);
        if (!NotificationSettings.getInstance().isEnabled(context)) {
            return;
        }
        //解析出推送的新闻，然后跳转
        Gson parser = new Gson();
        MessageEntity entity = parser.fromJson(content, MessageEntity.class);

        LogUtil.logInfoWithTag("JPushReceiver", String.valueOf(entity));
        if (entity != null) {
            Intent intent;
            NewsListItemEntity itemEntity = new NewsListItemEntity(entity);
            if (entity.getFlag() == 13 || entity.getFlag() == 5 || entity.getFlag() == 15) {
                // for these kinds the id is the subject's
                itemEntity.setSubject_id(entity.getDetail_id());
            }
            if (entity.getFlag() == 5) {
                    intent = new Intent(context, NewsTopicActivity.class);
                    intent.putExtra("bundle_news_item", itemEntity);
            } else if (entity.getFlag() == 13) {
                    intent = new Intent(context, NewsSubjectActivity.class);
                    intent.putExtra("bundle_news_item", itemEntity);
            } else if (entity.getUrl_to() == 2) {
                    intent = new Intent(context, NewsSetActivity.class);
                    intent.putExtra("push_id", entity.getDetail_id());
            } else if (entity.getFlag() == 99) {
                    String intentData = entity.getContent();
                    if (TextUtils.isEmpty(intentData)) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(intentData);
                        UnreadMessageManager.setUnreadCommentCount(context, jsonObject.getInt("reply_count"));
                        UnreadMessageManager.setUnreadThumbCount(context, jsonObject.getInt("praise_count"));
                        UnreadMessageManager.setUnreadNotifyCount(context, jsonObject.getInt("sys_info_count"));
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.logExceptionWithTag("JPushReceiver", "handleNews JSONException", e);
                        return;
                    }
                } else {
                    intent = new Intent(context, NewsDetailActivity.class);
                    intent.putExtra("data", itemEntity);
                    intent.putExtra("from_push", true);
            }
            PendingIntent pendingIntent;
            if (ActivityStack.getInstance().contains(CG_ContainerActivity.class)) {
                // The detail id, cast to int, serves as both the PendingIntent request code and
                // the notification id, so with FLAG_UPDATE_CURRENT a second push for the same id
                // replaces the first notification and its extras. The cast keeps the low 32 bits,
                // so detail id 4294967297 maps to 1.
                pendingIntent = PendingIntent.getActivity(context, (int) entity.getDetail_id(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The NotificationEvent is posted when the message arrives, not when the
                // notification is tapped.
                NotificationEvent event = new NotificationEvent();
                event.data = entity.getUnRead();
                EventBus.getDefault().post(event);
            } else {
                // Without a running container, a tap rebuilds a back stack: any parents the
                // manifest declares for the container, then the container, then the target.
                TaskStackBuilder builder = TaskStackBuilder.create(context);
                Intent containerIntent = new Intent(context, CG_ContainerActivity.class);
                containerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                builder.addParentStack(CG_ContainerActivity.class);
                builder.addNextIntent(containerIntent);
                builder.addNextIntent(intent);
                pendingIntent = builder.getPendingIntent((int) entity.getDetail_id(), PendingIntent.FLAG_UPDATE_CURRENT);
            }

            // BigTextStyle lets long content expand, and auto-cancel removes the notification once
            // it is tapped.
            NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context);
            NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
            style.setBigContentTitle(entity.getTitle());
            style.bigText(entity.getContent());
            notifyBuilder.setContentTitle(entity.getTitle())
                         .setContentText(entity.getContent())
                         .setStyle(style)
                         .setAutoCancel(true)
                         .setShowWhen(true)
                         .setContentIntent(pendingIntent);
            // Below Lollipop the launcher icon is used; from Lollipop on, a separate icon is
            // tinted with the notify_icon_bg color.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                notifyBuilder.setSmallIcon(R.mipmap.ic_cover_launcher);
            } else {
                notifyBuilder.setSmallIcon(R.mipmap.notify_icon);
                notifyBuilder.setColor(context.getResources().getColor(R.color.notify_icon_bg));
            }
            if (NotificationSettings.getInstance().isSoundEnabled(context)) {
                notifyBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            }
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) entity.getDetail_id(), notifyBuilder.build());

            // The badge is set to 1, not incremented, so several pushes still show 1.
            ShortcutBadger.applyCount(CGApplication.getInstance(), 1);
        }
    }

    /**
     * Stores the context for the helpers, then ignores null intents, intents without an action,
     * and every action while notifications are disabled, so a new registration id is not uploaded
     * in that state either.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action;
        if (intent != null) {
            if (TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            if (!NotificationSettings.getInstance().isEnabled(context)) {
                return;
            }
            Bundle bundle = intent.getExtras();
            action = intent.getAction();
            String extra;
            // A custom message carries its payload in EXTRA_EXTRA, which is turned into a
            // notification here.
            if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                String title = bundle.getString(JPushInterface.EXTRA_TITLE);
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                showNewsNotification(extra);
                LogUtil.logInfoWithTag("JPushReceiver", "接受到推送下来的自定义消息" + "   extras : " + extra);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                String title = bundle.getString(JPushInterface.EXTRA_TITLE);
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                LogUtil.logInfoWithTag("JPushReceiver", "接受到推送下来的通知 : " + extra);

                ShortcutBadger.applyCount(CGApplication.getInstance(), 1);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
                String title = bundle.getString(JPushInterface.EXTRA_TITLE);
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                handleNewsInApp(extra);
                LogUtil.logInfoWithTag("JPushReceiver", "用户点击打开了通知" + "extras : " + extra);
            } else if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
                // The id is read from JPushInterface rather than from the intent extras, and an
                // empty id ends handling.
                String jPushID = JPushInterface.getRegistrationID(context);
                LogUtil.logInfoWithTag("JPushReceiver", "registrationId : " + jPushID);
                if (TextUtils.isEmpty(jPushID))
                    return;

                // push_id is sent as an empty string; the device codename and Android release
                // version accompany the JPush id.
                Map<String, String> params = new HashMap<>();
                params.put("push_id", "");
                params.put("jpush_id", jPushID);
                params.put("phone_style", android.os.Build.DEVICE);
                params.put("phone_version", android.os.Build.VERSION.RELEASE);

                // Both callbacks only log the outcome; nothing else changes either way.
                HttpUtils.getInstance().postRequest(context, "setDeviceInfo", params,
                                                    new JsonResponseHandler2(context) {

                                                        @Override
                                                        public void onFailure(int statusCode,
                                                                              Header[] headers,
                                                                              Throwable throwable,
                                                                              String data,
                                                                              HttpResponseEntity errorResponse) {
                                                            LogUtil.logErrorWithTag("jpush", "upload device info failed");
                                                        }

                                                        @Override
                                                        public void onSuccess(int statusCode,
                                                                              Header[] headers,
                                                                              String data,
                                                                              HttpResponseEntity errorResponse) {
                                                            LogUtil.logErrorWithTag("jpush", "upload device info success");
                                                        }
                                                    });
            }
        }
    }
}
