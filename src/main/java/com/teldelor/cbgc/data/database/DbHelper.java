/*
 * Creates and versions the local SQLite database, which holds three tables (channel entries,
 * cached news list items and a record table) plus an index on news_list. Android's open helper
 * calls onCreate when the file is new, and onUpgrade or onDowngrade when the stored version
 * differs from the one passed here. Both directions drop all three tables and rebuild them. Any
 * version change therefore discards the stored rows instead of migrating them.
 */
package com.teldelor.cbgc.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 类Name: DbHelper.java
 * 类描述: 创建数据库
 *
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // File name and schema version. Changing the version in either direction triggers a full
        // drop-and-recreate on the next open, because both version paths rebuild the tables.
        super(context, "CG.db", null, 29);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table's _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one
        // when an insert omits it.
        db.execSQL("CREATE TABLE channel_list (" +
                "_id INTEGER PRIMARY KEY," +
                "channel TEXT," +
                "type INTEGER," +
                "channel_id INTEGER," +
                "attribute INTEGER," +
                "owner INTEGER," +
                "label INTEGER," +
                "webview_url TEXT," +
                "img_url TEXT," +
                "action_url TEXT " +
                ")");

        // Columns holding lists, such as sub_list, banner_list or governor_list, are declared
        // TEXT, so their content must be stored as strings.
        db.execSQL("CREATE TABLE news_list (" +
                "_id INTEGER PRIMARY KEY," +
                "news_id INTEGER," +
                "news_title TEXT," +
                "img_url TEXT," +
                "brief TEXT," +
                "reply_count TEXT," +
                "review_count TEXT," +
                "happen_time INTEGER," +
                "source TEXT," +
                "sourceUrl TEXT," +
                "kind INTEGER," +
                "label INTEGER," +
                "flag INTEGER," +
                "video_url TEXT," +
                "video_time INTEGER," +
                "channel TEXT," +
                "type INTEGER," +
                "channel_id INTEGER," +
                "subject_name TEXT," +
                "subject_type INTEGER," +
                "subject_id INTEGER," +
                "sub_list TEXT," +
                "share_url TEXT," +
                "subject_icon TEXT," +
                "banner_list TEXT," +
                "guess_cover_list TEXT," +
                "guess_topic_list TEXT," +
                "observation_list TEXT," +
                "news_flag INTEGER," +
                "share_title TEXT," +
                "day TEXT," +
                "time TEXT," +
                "position TEXT," +
                "face_label INTEGER," +
                "own_type INTEGER," +
                "qm_author TEXT," +
                "label_id INTEGER," +
                "label_name TEXT," +
                "channel_secondary TEXT," +
                "city TEXT," +
                "subject_img_url TEXT," +
                "order_subject_list TEXT," +
                "icon TEXT," +
                "subject_speaker TEXT," +
                "latest_news TEXT," +
                "is_subscribed INTEGER," +
                "isRead INTEGER," +
                "date_update INTEGER," +
                "news_from INTEGER," +
                "url TEXT," +
                "big_image TEXT," +
                "ar_uid TEXT," +
                "head_img TEXT," +
                "governor_list TEXT," +
                "subject_desc TEXT " +
                ")");

        db.execSQL("CREATE TABLE record_list (" +
                "_id INTEGER PRIMARY KEY," +
                "t INTEGER," +
                "w INTEGER," +
                "a INTEGER," +
                "u INTEGER," +
                "o TEXT " +
                ")");
        // The composite index leads with news_from and then channel_id. By SQLite's
        // leftmost-prefix rule, it only speeds up queries that constrain news_from first.
        db.execSQL("CREATE INDEX channel_index ON news_list (news_from,channel_id,channel,type)");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Without this override, Android's default downgrade throws. Routing to onUpgrade makes
        // opening with a lower version wipe and recreate the tables instead.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS lets the rebuild proceed even when a table is absent. Dropping news_list also
        // drops channel_index, so onCreate can create it again without conflict.
        db.execSQL("DROP TABLE IF EXISTS channel_list");
        db.execSQL("DROP TABLE IF EXISTS news_list");
        db.execSQL("DROP TABLE IF EXISTS record_list");
        onCreate(db);
    }
}
