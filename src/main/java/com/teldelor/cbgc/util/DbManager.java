/*
 * Caches channel lists, news lists and activity records in a local SQLite database, reached
 * through one shared DbManager whose DbHelper must be set by init first. Until then isDbReady logs
 * a warning, and the database methods return null, false or nothing. Channel rows in channel_list
 * are split by an owner column: 0 for the default list and 1 for the subscribed list. News rows in
 * news_list carry a news_from number: 0 for per-channel news, which is further matched on
 * channel_id, channel and type, and 1, 2, 3 or 6 for the numbered categories. Nested lists and
 * objects in a news row are stored as Gson JSON text and parsed back on load; replace methods
 * delete the matching rows before inserting, while save methods only append.
 */
package com.teldelor.cbgc.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldelor.cbgc.data.database.DbHelper;
import com.teldelor.cbgc.data.entity.ChannelEntity;
import com.teldelor.cbgc.data.entity.GovernorItemEntity;
import com.teldelor.cbgc.data.entity.NewsListItemEntity;
import com.teldelor.cbgc.data.entity.RecordItemEntity;
import com.teldelor.cbgc.data.entity.TopicListEntity;
import com.teldelor.cbgc.login.LoginManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据库管理类
 */
public class DbManager {

    /**
     * Stays null until init runs; isDbReady tests exactly this field, so every guarded method is a
     * no-op before init.
     */
    private DbHelper dbHelper;

    /**
     * Private so the only instance is the one SingletonHolder creates.
     */
    private DbManager() {
    }

    /**
     * SingletonHolder is loaded on the first call here, and JVM class initialization runs the
     * DbManager constructor once, so every caller shares the same dbHelper.
     */
    public static DbManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Reads every channel_list row whose owner equals the argument, mapping each column onto a new
     * ChannelEntity. Returns an empty list when no rows match, and null only when init has not
     * run.
     */
    private List<ChannelEntity> loadChannels(int owner) {
        if (isDbReady()) {
            SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
            Cursor cursor = null;
            try {
                // The owner is bound as text, e.g. owner 1 becomes the argument "1". No ORDER BY
                // is given.
                cursor = writableDatabase.query("channel_list", null, "owner=?", new String[]{String.valueOf(owner)}, null, null, null);
                List<ChannelEntity> data = new ArrayList<>();
                // moveToFirst is false for an empty result, so the do-while body is skipped and
                // the empty list is returned.
                if (cursor.moveToFirst()) {
                    do {
                        ChannelEntity entity = new ChannelEntity();
                        entity.setChannel(cursor.getString(cursor.getColumnIndex("channel")));
                        entity.setType(cursor.getInt(cursor.getColumnIndex("type")));
                        entity.setChannel_id(cursor.getInt(cursor.getColumnIndex("channel_id")));
                        entity.setAction_url(cursor.getString(cursor.getColumnIndex("action_url")));
                        entity.setAttribute(cursor.getInt(cursor.getColumnIndex("attribute")));
                        entity.setLabel(cursor.getInt(cursor.getColumnIndex("label")));
                        entity.setWebview_url(cursor.getString(cursor.getColumnIndex("webview_url")));
                        entity.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
                        data.add(entity);
                    } while (cursor.moveToNext());
                }
                return data;
            } finally {
                // Runs even if a column read throws, so the cursor is closed on both the normal
                // and the exception path.
                if (null != cursor)
                    cursor.close();
            }
        } else {
            return null;
        }
    }

    /**
     * With a null channel only news_from is matched, so every row with that number is returned
     * whatever channel it was saved under. With a channel, all four columns must match. For
     * example, newsFrom 0 and a channel with id 5, name "x" and type 2 bind the arguments "0",
     * "5", "x", "2".
     */
    private List<NewsListItemEntity> loadNewsForChannel(int newsFrom, ChannelEntity channel) {
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor;
            String[] args;
            String where;
            if (channel == null) {
                where = "news_from=?";
                args = new String[]{String.valueOf(newsFrom)};
            } else {
                where = "news_from=? AND channel_id=? AND channel=? AND type=?";
                args = new String[]{
                        String.valueOf(newsFrom),
                        String.valueOf(channel.getChannel_id()),
                        channel.getChannel(),
                        String.valueOf(channel.getType())};
            }
            // No ORDER BY is given.
            cursor = db.query("news_list", null, where, args, null, null, null);
            List<NewsListItemEntity> data = new ArrayList<>();
            // One Gson instance is shared by every JSON column of every row in this cursor.
            Gson gson = new Gson();
            if (cursor.moveToFirst()) {
                do {
                    NewsListItemEntity entity = new NewsListItemEntity();
                    entity.setNews_id(cursor.getLong(cursor.getColumnIndex("news_id")));
                    entity.setNews_title(cursor.getString(cursor.getColumnIndex("news_title")));
                    entity.setImg_url(cursor.getString(cursor.getColumnIndex("img_url")));
                    entity.setBrief(cursor.getString(cursor.getColumnIndex("brief")));

                    entity.setReply_count(cursor.getString(cursor.getColumnIndex("reply_count")));
                    entity.setReview_count(cursor.getString(cursor.getColumnIndex("review_count")));
                    entity.setHappen_time(cursor.getLong(cursor.getColumnIndex("happen_time")));
                    entity.setSource(cursor.getString(cursor.getColumnIndex("source")));
                    // The column is named sourceUrl, unlike the source_url setter; insertNewsRows
                    // writes the same column name.
                    entity.setSource_url(cursor.getString(cursor.getColumnIndex("sourceUrl")));
                    entity.setKind(cursor.getInt(cursor.getColumnIndex("kind")));
                    entity.setLabel(cursor.getInt(cursor.getColumnIndex("label")));
                    entity.setFlag(cursor.getInt(cursor.getColumnIndex("flag")));
                    entity.setDay(cursor.getString(cursor.getColumnIndex("day")));
                    entity.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    entity.setPosition(cursor.getString(cursor.getColumnIndex("position")));
                    entity.setFace_label(cursor.getInt(cursor.getColumnIndex("face_label")));
                    entity.setVideo_url(cursor.getString(cursor.getColumnIndex("video_url")));
                    entity.setVideo_time(cursor.getInt(cursor.getColumnIndex("video_time")));
                    entity.setSubject_id(cursor.getInt(cursor.getColumnIndex("subject_id")));
                    entity.setSubject_type(cursor.getInt(cursor.getColumnIndex("subject_type")));
                    entity.setSubject_name(cursor.getString(cursor.getColumnIndex("subject_name")));
                    entity.setShare_url(cursor.getString(cursor.getColumnIndex("share_url")));
                    entity.setDate_update(cursor.getLong(cursor.getColumnIndex("date_update")));

                    // insertNewsRows stores gson.toJson of a null list as the text "null".
                    // isEmptyOrNullString catches that text and empty values, so such fields stay
                    // unset instead of being parsed.
                    String subList = cursor.getString(cursor.getColumnIndex("sub_list"));
                    if (!isEmptyOrNullString(subList))
                        entity.setSub_list(gson.<List<NewsListItemEntity>>fromJson(subList, new TypeToken<List<NewsListItemEntity>>() {
                        }.getType()));

                    String bannerList = cursor.getString(cursor.getColumnIndex("banner_list"));
                    if (!isEmptyOrNullString(bannerList))
                        entity.setBanner_list(gson.<List<NewsListItemEntity>>fromJson(bannerList, new TypeToken<List<NewsListItemEntity>>() {
                        }.getType()));

                    String guessCoverList = cursor.getString(cursor.getColumnIndex("guess_cover_list"));
                    if (!isEmptyOrNullString(guessCoverList)) {
                        // Unlike the list columns, guess_cover_list holds a single TopicListEntity
                        // object.
                        entity.setGuess_cover_list(gson.<TopicListEntity>fromJson(guessCoverList, new TypeToken<TopicListEntity>() {
                        }.getType()));
                    }
                    String guessTopicList = cursor.getString(cursor.getColumnIndex("guess_topic_list"));
                    if (!isEmptyOrNullString(guessTopicList)) {
                        entity.setGuess_topic_list(gson.<TopicListEntity>fromJson(guessTopicList, new TypeToken<TopicListEntity>() {
                        }.getType()));
                    }
                    String observationList = cursor.getString(cursor.getColumnIndex("observation_list"));
                    if (!isEmptyOrNullString(observationList)) {
                        entity.setObservation_list(gson.<List<NewsListItemEntity>>fromJson(observationList, new TypeToken<List<NewsListItemEntity>>() {
                        }.getType()));
                    }
                    entity.setNews_flag(cursor.getInt(cursor.getColumnIndex("news_flag")));
                    entity.setShare_title(cursor.getString(cursor.getColumnIndex("share_title")));
                    entity.setIsRead(cursor.getInt(cursor.getColumnIndex("isRead")));
                    // The stored news_from number comes back as the entity's from field, so
                    // callers can tell which category a row was loaded from.
                    entity.setFrom(cursor.getInt(cursor.getColumnIndex("news_from")));
                    entity.setSubject_icon(cursor.getString(cursor.getColumnIndex("subject_icon")));
                    entity.setOwnType(cursor.getInt(cursor.getColumnIndex("own_type")));
                    // The author is kept in the qm_author column, matching the column
                    // insertNewsRows writes.
                    entity.setAuthor(cursor.getString(cursor.getColumnIndex("qm_author")));
                    entity.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    entity.setBig_img(cursor.getString(cursor.getColumnIndex("big_image")));
                    entity.setSubject_desc(cursor.getString(cursor.getColumnIndex("subject_desc")));
                    entity.setLabel_id(cursor.getInt(cursor.getColumnIndex("label_id")));
                    entity.setLabel_name(cursor.getString(cursor.getColumnIndex("label_name")));
                    entity.setChannel_secondary(cursor.getString(cursor.getColumnIndex("channel_secondary")));
                    entity.setCity(cursor.getString(cursor.getColumnIndex("city")));
                    entity.setSubject_img_url(cursor.getString(cursor.getColumnIndex("subject_img_url")));

                    String orderSubjectList = cursor.getString(cursor.getColumnIndex("order_subject_list"));
                    if (!isEmptyOrNullString(orderSubjectList))
                        entity.setOrder_subject_list(gson.<List<NewsListItemEntity>>fromJson(orderSubjectList, new TypeToken<List<NewsListItemEntity>>() {
                        }.getType()));

                    entity.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
                    entity.setSubject_speaker(cursor.getString(cursor.getColumnIndex("subject_speaker")));

                    String latestNews = cursor.getString(cursor.getColumnIndex("latest_news"));
                    if (!isEmptyOrNullString(latestNews))
                        entity.setLatest_news(gson.<NewsListItemEntity>fromJson(latestNews, new TypeToken<NewsListItemEntity>() {
                        }.getType()));

                    // Stored as 0 or 1 by insertNewsRows; any value other than exactly 1 reads as
                    // false.
                    entity.setIs_subscribed(cursor.getInt(cursor.getColumnIndex("is_subscribed")) == 1);
                    entity.setUid(cursor.getString(cursor.getColumnIndex("ar_uid")));
                    entity.setHead_img(cursor.getString(cursor.getColumnIndex("head_img")));

                    String governors = cursor.getString(cursor.getColumnIndex("governor_list"));
                    if (!isEmptyOrNullString(governors))
                        entity.setGovernor_list(gson.<List<GovernorItemEntity>>fromJson(governors, new TypeToken<List<GovernorItemEntity>>() {
                        }.getType()));

                    data.add(entity);
                } while (cursor.moveToNext());
            }
            // The cursor is closed after the loop.
            if (null != cursor)
                cursor.close();
            return data;
        } else {
            // Null means the database is not ready; an existing but empty category gives an empty
            // list instead.
            return null;
        }
    }

    /**
     * Replaces the whole channel set for one owner: it deletes every row with that owner, then
     * inserts one row per non-null channel. The method is synchronized on the instance. If
     * ValueUtils.isEmptyList reports the list as empty, nothing is deleted and the old channels
     * stay.
     */
    synchronized private void saveChannels(List<ChannelEntity> channelEntities, int owner) {
        if (isDbReady() && !ValueUtils.isEmptyList(channelEntities)) {
            // The loop runs over a copy, so later changes to the caller's list do not alter what
            // is inserted.
            List<ChannelEntity> channels = new ArrayList<>(channelEntities);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Deleting first means the stored set for this owner matches the new list rather than
            // growing with each save.
            db.delete("channel_list", "owner=?", new String[]{String.valueOf(owner)});
            for (ChannelEntity channel : channels) {
                // Null entries are skipped rather than inserted as blank rows.
                if (null == channel) continue;
                ContentValues values = new ContentValues();
                values.put("channel", channel.getChannel());
                values.put("type", channel.getType());
                values.put("channel_id", channel.getChannel_id());
                values.put("action_url", channel.getAction_url());
                values.put("attribute", channel.getAttribute());
                values.put("owner", owner);
                values.put("label", channel.getLabel());
                values.put("webview_url", channel.getWebview_url());
                values.put("img_url", channel.getImg_url());
                db.insert("channel_list", null, values);
            }
        }
    }

    /**
     * Appends one news_list row per non-null item and deletes nothing; callers that need the
     * stored list to equal newsList go through replaceNews. It is synchronized on the instance,
     * and Java monitors are reentrant, so replaceNews can call it while already holding the lock.
     */
    synchronized private void insertNewsRows(List<NewsListItemEntity> newsList, int newsFrom, ChannelEntity channel) {
        // A null list writes nothing. An empty list passes this check and simply inserts no rows.
        if (isDbReady() && newsList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Iterates over a copy of the caller's list, as saveChannels does.
            List<NewsListItemEntity> data = new ArrayList<>(newsList);
            Gson gson = new Gson();
            for (NewsListItemEntity entity : data) {
                if (null == entity) continue;
                ContentValues values = new ContentValues();
                values.put("news_id", entity.getNews_id());
                values.put("news_title", entity.getNews_title());
                values.put("img_url", entity.getImg_url());
                values.put("brief", entity.getBrief());
                values.put("reply_count", entity.getReply_count());
                values.put("review_count", entity.getReview_count());
                values.put("happen_time", entity.getHappen_time());
                values.put("source", entity.getSource());
                values.put("sourceUrl", entity.getSource_url());
                values.put("kind", entity.getKind());
                values.put("label", entity.getLabel());
                values.put("flag", entity.getFlag());
                values.put("day", entity.getDay());
                values.put("time", entity.getTime());
                values.put("position", entity.getPosition());
                values.put("face_label", entity.getFace_label());
                values.put("video_url", entity.getVideo_url());
                values.put("video_time", entity.getVideo_time());
                values.put("subject_id", entity.getSubject_id());
                values.put("subject_type", entity.getSubject_type());
                values.put("subject_name", entity.getSubject_name());
                // A null sub_list is written as the text "null", which loadNewsForChannel treats
                // as absent.
                values.put("sub_list", gson.toJson(entity.getSub_list(), new TypeToken<List<NewsListItemEntity>>() {
                }.getType()));
                values.put("share_url", entity.getShare_url());
                values.put("date_update", entity.getDate_update());
                values.put("banner_list", gson.toJson(entity.getBanner_list(), new TypeToken<List<NewsListItemEntity>>() {
                }.getType()));
                values.put("guess_cover_list", gson.toJson(entity.getGuess_cover_list(), new TypeToken<TopicListEntity>() {
                }.getType()));
                values.put("guess_topic_list", gson.toJson(entity.getGuess_topic_list(), new TypeToken<TopicListEntity>() {
                }.getType()));
                values.put("observation_list", gson.toJson(entity.getObservation_list(), new TypeToken<List<NewsListItemEntity>>() {
                }.getType()));
                values.put("news_flag", entity.getNews_flag());
                values.put("subject_icon", entity.getSubject_icon());
                values.put("share_title", entity.getShare_title());
                // The channel columns are filled only for per-channel news. Category rows saved
                // with a null channel leave them out of the insert, and loadNewsForChannel does
                // not filter on them in that case.
                if (channel != null) {
                    values.put("channel", channel.getChannel());
                    values.put("channel_id", channel.getChannel_id());
                    values.put("type", channel.getType());
                }
                // Every insert starts unread, so an item saved again loses any read mark
                // markNewsRead set earlier.
                values.put("isRead", 0);
                // news_from comes from the parameter, not from the entity's own from field.
                values.put("news_from", newsFrom);
                values.put("own_type", entity.getOwnType());
                values.put("qm_author", entity.getAuthor());
                values.put("url", entity.getUrl());
                values.put("big_image", entity.getBig_img());
                values.put("subject_desc", entity.getSubject_desc());
                values.put("label_id", entity.getLabel_id());
                values.put("label_name", entity.getLabel_name());
                values.put("channel_secondary", entity.getChannel_secondary());
                values.put("city", entity.getCity());
                values.put("subject_img_url", entity.getSubject_img_url());
                values.put("order_subject_list", gson.toJson(entity.getOrder_subject_list(), new TypeToken<List<NewsListItemEntity>>() {
                }.getType()));
                values.put("icon", entity.getIcon());
                values.put("subject_speaker", entity.getSubject_speaker());
                values.put("latest_news", gson.toJson(entity.getLatest_news(), new TypeToken<NewsListItemEntity>() {
                }.getType()));
                // The boolean is written as 1 or 0 to match the == 1 test on load.
                values.put("is_subscribed", entity.is_subscribed() ? 1 : 0);
                values.put("ar_uid", entity.getUid());
                values.put("head_img", entity.getHead_img());
                values.put("governor_list", gson.toJson(entity.getGovernor_list(), new TypeToken<List<GovernorItemEntity>>() {
                }.getType()));
                db.insert("news_list", null, values);
            }
        }
    }

    /**
     * True for null, for an empty string, and for the literal text "null" that Gson writes for a
     * null value.
     */
    private boolean isEmptyOrNullString(String s){
        return TextUtils.isEmpty(s) || "null".equals(s);
    }

    /**
     * Passing a null channel selects every row with this news_from number.
     */
    private List<NewsListItemEntity> loadNewsFrom(int newsFrom) {
        return loadNewsForChannel(newsFrom, null);
    }

    /**
     * Inserts with no channel columns, under the given news_from number.
     */
    private void insertNewsFrom(List<NewsListItemEntity> newsList, int newsFrom) {
        insertNewsRows(newsList, newsFrom, null);
    }

    /**
     * Delete-then-insert with the same filter loadNewsForChannel uses, so a later load for these
     * arguments returns exactly newsList's non-null items. A null newsList leaves the stored rows
     * untouched, while an empty list clears them.
     */
    synchronized private void replaceNews(List<NewsListItemEntity> newsList, int newsFrom, ChannelEntity channel) {
        if (isDbReady() && newsList != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (channel == null) {
                db.delete("news_list", "news_from=?", new String[]{String.valueOf(newsFrom)});
                // insertNewsFrom reaches insertNewsRows with a null channel, matching the
                // news_from-only delete above.
                insertNewsFrom(newsList, newsFrom);
            } else {
                // The delete matches the same four values that loadNewsForChannel filters on, so
                // only this channel's rows under this news_from are replaced.
                db.delete("news_list", "news_from=? AND channel_id=? AND channel=? AND type=?",
                        new String[]{String.valueOf(newsFrom),
                                String.valueOf(channel.getChannel_id()),
                                channel.getChannel(),
                                String.valueOf(channel.getType())}
                );
                // Rows are inserted with this channel's columns so the next filtered load finds
                // them.
                insertNewsRows(newsList, newsFrom, channel);
            }
        }
    }

    private void replaceNewsFrom(List<NewsListItemEntity> newsList, int newsFrom) {
        replaceNews(newsList, newsFrom, null);
    }

    /**
     * Appends one record_list row stamped with the current time and the logged-in user id. A null
     * content is stored as an empty string.
     */
    public void addRecord(int status, int type, String content) {
        if (null == content) {
            content = "";
        }
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            // Milliseconds since the epoch; clearRecords compares its upTo bound against this
            // value.
            values.put("t", new Date().getTime());
            values.put("w", status);
            values.put("a", type);
            values.put("o", content);
            // The user id is used only when the saved login, its persist() result and that
            // result's getResult() are all non-null; otherwise 0 is stored.
            values.put("u", LoginManager.getSavedLogin() == null
                    || null == LoginManager.getSavedLogin().persist()
                    || null == LoginManager.getSavedLogin().persist().getResult() ? 0L : LoginManager.getSavedLogin().persist().getResult().user_id);
            db.insert("record_list", null, values);
        }
    }

    /**
     * Sets isRead to 1 on every news_list row with this id, across all news_from numbers and
     * channels.
     */
    public void markNewsRead(long news_id) {
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isRead", 1);
            db.update("news_list", values, "news_id=?", new String[]{String.valueOf(news_id)});
        }
    }

    /**
     * Must run before any other method does database work. Calling it again replaces the helper.
     */
    public void init(Context context) {
        dbHelper = new DbHelper(context);
    }

    /**
     * Rewrites only the order_subject_list column, for every news_list row with the entity's
     * news_id. The entity must be non-null, since its getters are called without a check. A null
     * list is written as the text "null".
     */
    synchronized public void updateOrderSubjects(NewsListItemEntity entity) {
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            Gson gson = new Gson();
            values.put("order_subject_list", gson.toJson(entity.getOrder_subject_list(), new TypeToken<List<NewsListItemEntity>>() {
            }.getType()));
            db.update("news_list", values, "news_id=?", new String[]{String.valueOf(entity.getNews_id())});
        }
    }

    /**
     * Replaces the default channel set (owner 0).
     */
    public void saveDefaultChannels(List<ChannelEntity> channels) {
        saveChannels(channels, 0);
    }

    /**
     * Appends the channel's news under news_from 0 without removing earlier rows;
     * replaceNewsForChannel deletes them first.
     */
    public void saveNewsForChannel(List<NewsListItemEntity> newsList, ChannelEntity channel) {
        insertNewsRows(newsList, 0, channel);
    }


    /**
     * Holds the single instance; it is created when this class is first loaded by getInstance.
     */
    private static class SingletonHolder {
        private static final DbManager INSTANCE = new DbManager();
    }


    /**
     * Checks only the default list (owner 0) for a row with the same id, name and type. Returns
     * false for a null entity or before init.
     */
    public boolean isChannelSaved(ChannelEntity entity) {
        if (isDbReady() && entity != null) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("channel_list",
                    null,
                    "owner=? AND channel_id=? AND channel=? AND type=?",
                    new String[]{String.valueOf(0),
                            String.valueOf(entity.getChannel_id()),
                            entity.getChannel(),
                            String.valueOf(entity.getType())}, null, null, null);
            // Any matching row, including duplicates, counts as saved.
            boolean rlt = cursor.getCount() > 0;
            if (null != cursor) {
                cursor.close();
            }
            return rlt;
        }
        return false;
    }

    /**
     * Reports whether init has run, logging a warning each time it has not.
     */
    public boolean isDbReady() {
        if (dbHelper == null) {
            LogUtil.logWarn("DbManager没有初始化");
            return false;
        }
        return true;
    }

    /**
     * 获取默认频道列表
     */
    public List<ChannelEntity> getDefaultChannels() {
        return loadChannels(0);
    }

    /**
     * Deletes matching rows from the default list (owner 0) only; subscribed rows with the same
     * values are kept.
     */
    public void removeChannel(ChannelEntity currentChannel) {
        if (isDbReady()) {
            if (currentChannel == null) {
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("channel_list",
                    "owner=? AND channel=? AND channel_id=? AND type=?"
                    , new String[]{String.valueOf(0), currentChannel.getChannel(), String.valueOf(currentChannel.getChannel_id()), String.valueOf(currentChannel.getType())});
        }
    }

    /**
     * Appends to category 2 without clearing it first; replaceNewsCategory2 clears first.
     */
    public void saveNewsCategory2(List<NewsListItemEntity> result) {
        insertNewsFrom(result, 2);
    }

    /**
     * Adds one channel to the default list unless an equal row is already there. It writes the
     * same columns as saveChannels except webview_url and img_url.
     */
    public void addChannel(ChannelEntity channel) {
        if (!isDbReady() || channel == null) {
            return;
        }
        // Skips rows whose id, name and type already appear in the default list, so repeated calls
        // do not duplicate a channel.
        if (isChannelSaved(channel)) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("channel", channel.getChannel());
        values.put("type", channel.getType());
        values.put("channel_id", channel.getChannel_id());
        values.put("action_url", channel.getAction_url());
        values.put("attribute", channel.getAttribute());
        values.put("owner", 0);
        values.put("label", channel.getLabel());
        db.insert("channel_list", null, values);
    }

    /**
     * Owner 1 holds the subscribed list that saveSubscribedChannels writes.
     */
    public List<ChannelEntity> getSubscribedChannels() {
        return loadChannels(1);
    }

    /**
     * Replaces the whole subscribed set, as saveChannels does for owner 1.
     */
    public void saveSubscribedChannels(List<ChannelEntity> channels) {
        saveChannels(channels, 1);
    }

    /**
     * Sets label to 0 on every channel_list row with this id, name and type. No owner is given, so
     * both the default and the subscribed copies are cleared.
     */
    synchronized public void clearChannelLabel(ChannelEntity channel) {
        if (isDbReady()) {
            if (channel == null) {
                return;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("label", 0);
            db.update("channel_list", values,
                    "channel_id=? AND channel=? AND type=?",
                    new String[]{String.valueOf(channel.getChannel_id()),
                            channel.getChannel(),
                            String.valueOf(channel.getType())});
        }
    }

    /**
     * Replaces this channel's news under news_from 0, leaving other channels' rows intact.
     */
    public void replaceNewsForChannel(List<NewsListItemEntity> newsList, ChannelEntity channel) {
        replaceNews(newsList, 0, channel);
    }

    /**
     * Clears category 2 and refills it with result; a null result keeps the old rows.
     */
    public void replaceNewsCategory2(List<NewsListItemEntity> result) {
        replaceNewsFrom(result, 2);
    }

    /**
     * Returns every row under news_from 1, whatever channel columns it has.
     */
    public List<NewsListItemEntity> getNewsCategory1() {
        return loadNewsFrom(1);
    }

    /**
     * The news box's stories (category 1, which NewsBoxActivity shows), as the old splash gets them.
     */
    public void replaceNewsCategory1(List<NewsListItemEntity> result) {
        replaceNewsFrom(result, 1);
    }

    /**
     * Returns only rows saved under news_from 0 with this channel's id, name and type; a null
     * channel returns every news_from 0 row.
     */
    public List<NewsListItemEntity> getNewsForChannel(ChannelEntity channel) {
        return loadNewsForChannel(0, channel);
    }

    /**
     * Appends to category 3 without clearing it.
     */
    public void saveNewsCategory3(List<NewsListItemEntity> result) {
        insertNewsFrom(result, 3);
    }

    /**
     * Returns every row under news_from 2.
     */
    public List<NewsListItemEntity> getNewsCategory2() {
        return loadNewsFrom(2);
    }

    /**
     * Clears category 3 and refills it with result.
     */
    public void replaceNewsCategory3(List<NewsListItemEntity> result) {
        replaceNewsFrom(result, 3);
    }

    /**
     * Returns every row under news_from 3.
     */
    public List<NewsListItemEntity> getNewsCategory3() {
        return loadNewsFrom(3);
    }

    /**
     * Clears category 6 and refills it with result.
     */
    public void replaceNewsCategory6(List<NewsListItemEntity> result) {
        replaceNewsFrom(result, 6);
    }

    /**
     * Returns every row under news_from 6.
     */
    public List<NewsListItemEntity> getNewsCategory6() {
        return loadNewsFrom(6);
    }

    /**
     * Returns every record_list row for all users, with no ORDER BY. Gives an empty list when
     * there are none and null before init.
     */
    public List<RecordItemEntity> getRecords() {
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            Cursor cursor = db.query("record_list", null, null, null, null, null, null);
            List<RecordItemEntity> recordItemEntities = new ArrayList<>();
            if (cursor.moveToFirst()) {
                do {
                    RecordItemEntity entity = new RecordItemEntity();
                    entity.setT(cursor.getLong(cursor.getColumnIndex("t")));
                    entity.setW(cursor.getInt(cursor.getColumnIndex("w")));
                    entity.setA(cursor.getInt(cursor.getColumnIndex("a")));
                    entity.setO(cursor.getString(cursor.getColumnIndex("o")));
                    entity.setU(cursor.getLong(cursor.getColumnIndex("u")));
                    recordItemEntities.add(entity);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
            return recordItemEntities;
        } else {
            return null;
        }
    }

    /**
     * upTo is compared with the millisecond time addRecord stored. For example, if getRecords
     * returned rows at times 1000 and 1500 and a new record then arrives at 1800,
     * clearRecords(1500) removes the first two and keeps the third.
     */
    public void clearRecords(long upTo) {
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Removes the rows recorded up to upTo, whichever user they belong to; later rows wait
            // for the next upload.
            db.delete("record_list", "t<=?", new String[]{String.valueOf(upTo)});
        }
    }

    /**
     * Empties category 2 without inserting anything.
     */
    public void clearNewsCategory2() {
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("news_list", "news_from=?", new String[]{String.valueOf(2)});
        }
    }

    /**
     * Empties category 3 without inserting anything.
     */
    public void clearNewsCategory3() {
        if (isDbReady()) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.delete("news_list", "news_from=?", new String[]{String.valueOf(3)});
        }
    }
}
