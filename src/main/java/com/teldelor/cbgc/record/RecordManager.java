/*
 * Collects analytics events in a local database and uploads them in batches. recordEvent and
 * recordEventWithParams store each event on a TaskExecutor thread as the ordinals of a Where and
 * an Action, plus the extra parameters as JSON. uploadRecords reads the stored rows on a
 * background thread, then hands a non-empty list to the main thread, where sendRecords posts it to
 * the "track" endpoint. The static uploading flag lets only one upload run at a time. After a
 * successful post, the rows up to the newest one sent are removed.
 */
package com.teldelor.cbgc.record;

import cz.msebera.android.httpclient.Header;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.teldelor.cbgc.data.entity.HttpResponseEntity;
import com.teldelor.cbgc.data.entity.RecordItemEntity;
import com.teldelor.cbgc.data.http.JsonResponseHandler2;
import com.teldelor.cbgc.task.TaskExecutor;
import com.teldelor.cbgc.util.DbManager;
import com.teldelor.cbgc.util.HttpUtils;
import com.teldelor.cbgc.util.LogUtil;
import com.teldelor.cbgc.util.ValueUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class RecordManager {
    public enum NewsDetailRoute {
        DAILY_NEWS, PUSH, NEWS_LIST, NEWS_RELATIVE, MY_MESSAGE, NEWS_HISTORY, SEARCH_LIST, MY_SUBSCRIBE, TOPIC_LIST_IN_NEWS, SUBJECT_LIST,
        TOPIC_LIST, COVER_LIST, BANNER_IN_RECOMMEND, NEWS_FAVOURITE, PUSH_SET, GUESS_YOU_LIKE, SUBSCRIBE_CENTER, NEWS_DETAIL, COVER_MANAGE_PAGE,
        TOPIC_ALL_IN_CENTER, COVER_RECOMMEND_IN_CENTER, LAUNCH_NORMAL, LAUNCH_PUSH, DRAWER, TAB_LIVE, TAB_COVER,BANNER_IN_LIVE,BANNER_IN_COVER,
        CHANNEL_QM, SERIES_RECOMMEND
    }

    public enum TextSize {
        S, M, L
    }

    /**
     * Stored by ordinal, so the codes depend on declaration order. New places belong at the end,
     * and reordering or removing a constant changes what stored rows mean.
     */
    public enum Where {
        APP, BASIC, NEWS_FLASH, NEWS_SPECIAL, MINE, TAB_COVER, TAB_DISCOVER, TAB_MINE, NEWS_DETAIL, COMMENT, NEWS_TOPIC,
        BANNER, NEWS_DISCOVER, SEARCH, SEARCH_RESULT, NEWS_FAVOURITE, NEWS_HISTORY, FEEDBACK, SET, ABOUT, PROFILE,
        LOGIN, REGISTER, SPLASH, AD, CHANNEL_SET, VIDEO_FULL, DRAWER, DAILY_NEWS, NEWS_MAIN, NEWS_SUBJECT,
        SUB_CHANNEL, TOPIC_CENTER, LABEL_PAGE, PUSH_SET,
        DAILY_NEWS_CUSTOM, MY_SUBSCRIPTION_PAGE, TOPIC_PAGE_IN_MY_SUBSCRIPTION, COVER_PAGE_IN_MY_SUBSCRIPTION,
        COVER_PAGE, WIKI_PAGE, COVER_CHANNEL, COVER_GROUP_PAGE, COMMENT_PAGE_IN_MY_MESSAGE, PRAISE_PAGE_IN_MY_MESSAGE,
        NOTIFICATION_PAGE_IN_MY_MESSAGE, MY_MESSAGE, ACTIVITY_CENTER,PAGE_MAIN,PAGE_LIVE,PAGE_COVER,PAGE_MINE
    }

    /**
     * Also stored by ordinal, so keep existing constants in place and append new ones.
     */
    public enum Action {
        NONE, CLICK_SUBSCRIBE, CLICK_RECENT_READ, VIDEO_PLAY, VIDEO_FULL, CLICK_FAVOURITE, SHARE, CLICK_NEWS_RELATIVE, SET_TEXT_SIZE,
        VERSION_CHECK, CLEAR_CACHE, SET_PUSH, CLICK_ABOUT, MODIFY_AVATAR, MODIFY_NICKNAME, CLICK_SERVER,
        BIND_PHONE, MODIFY_PASSWORD, REGISTER, PASSWORD_FORGET, CODE, CLICK_AR, CLICK_INVI_CODE, LOGIN_THIRD,
        LOG_OUT, PRAISE, CLICK_ADD_ITEM, CLICK_DELETE_ITEM, DRAG_ITEM, ENTER_BACKGROUND, CLICK_SEE_MORE_CHANNEL,
        CLICK_SEE_MORE_SUBJECT, CLICK_SHARE_SUBJECT, CLICK_SHARE_CHANNEL, CLICK_MORE_SUBJECT,
        CLICK_CHANNEL_SUBSCRIBE, CLICK_CG_IN_SEARCH, CLICK_CG_SUBSCRIPTION, NEWS_DETAIL, CLICK_KEYBOARD,ENTER_APP_ROUTE,COMMENT,SET_MODIFY,REFRESH_NEWS,
        SEARCH_NEW,SCROLL_NEW,CHANNEL_SWITCH,TIME_USE,CLICK_EVENT,SCROLL_BOTTOM
    }

    public enum ShareType {
        NEWS, SUBJECT, PAPER, ACTIVITY
    }

    public enum Platform {
        WeiXin, WeiBo, QQ, PYQ,QQZone
    }

    /**
     * True while no upload is in flight. onStart of a request clears it, and both the failure and
     * success callbacks set it again. A sendRecords call made during an upload is therefore
     * dropped rather than queued, and its rows stay in the database for a later call.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(true);

    public static void uploadRecords(final Context context) {
        try {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // The database read stays off the main thread. Only the network call is posted
                    // to the main looper, so the flag check in sendRecords runs on the main
                    // thread.
                    final List<RecordItemEntity> list = loadRecords();
                    if (!ValueUtils.isEmptyList(list)) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendRecords(context, list);
                            }
                        });

                    }
                }
            });
        } catch (Exception ex) {
        }
    }

    public static void recordEvent(Where where, Action action) {
        recordEventWithParams(where, action, null);
    }

    public static void recordEventWithParams(final Where where, final Action action, final Map param) {
        // An event without an action is dropped, and a missing where falls back to APP.
        if (action == null) {
            return;
        }
        try{
            final RecordManager.Where target= where == null ? Where.APP : where;
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the executor so the insert does not block the caller; toJson stores
                    // a null param as an empty string.
                    DbManager.getInstance().addRecord(target.ordinal(), action.ordinal(), toJson(param));
                }
            });
        }catch (Exception ex){
            // Only a failure to hand the task to the executor lands here; exceptions thrown inside
            // the task are not caught by this block.
            LogUtil.logError("记录埋点失败!");
        }
    }

    /**
     * Serializes the whole map with Gson, or returns an empty string for null.
     */
    private static String toJson(Map param) {
        if (param != null) {
            return new Gson().toJson(param);
        }
        return "";
    }

    private static void sendRecords(Context context, final List<RecordItemEntity> list) {

        // Skip while a previous upload is still between onStart and its result.
        if (!uploading.get()) {
            return;
        }

        HashMap param = new HashMap();
        param.put("list", list);
        Log.d("RecordManager", "records: " + new Gson().toJson(param));
        HttpUtils.getInstance().postRequest(context, "track", param, new JsonResponseHandler2(context) {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, String errorMsg,
                                  HttpResponseEntity errorResponse) {
                uploading.set(true);
            }

            @Override
            public void onStart() {
                uploading.set(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String successContent,
                                  HttpResponseEntity successResponse) {
                // Only what was sent is cleared: records made while the upload ran are kept.
                long upTo = 0;
                // Example: records with t values 5, 9 and 7 give sentUpTo 9, so clearRecords is
                // passed the newest timestamp of this batch.
                for (RecordItemEntity record : list) {
                    upTo = Math.max(upTo, record.getT());
                }
                final long sentUpTo = upTo;
                try {
                    // The delete runs on the executor rather than in the response callback.
                    TaskExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            clearRecords(sentUpTo);
                        }
                    });
                } catch (Exception ex) {

                } finally {
                    // Set in finally so the flag is released even if scheduling the delete throws;
                    // otherwise every later upload would be skipped.
                    uploading.set(true);
                }
            }
        });
    }

    private static List<RecordItemEntity> loadRecords() {
        return DbManager.getInstance().getRecords();
    }

    private static void clearRecords(long sentUpTo) {
        DbManager.getInstance().clearRecords(sentUpTo);
    }
}
