package com.obvivex.appnest.imsdk.store.db.dao.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvivex.appnest.imsdk.net.model.NSIMGlobal;

import java.util.Map;

/**
 * The local IM database of the logged-in IM account: conversations (normal and secret), messages,
 * frequent contacts and groups. A message row's msgid is local; servermsgid is the IM server's id
 * (0 until it is sent), the order in which read receipts count.
 */
public class NSIMDBHelper extends SQLiteOpenHelper {

    public static final String TABLE_THREAD = "im_thread";
    public static final String TABLE_SECRET_THREAD = "im_secret_thread";
    public static final String TABLE_MESSAGE = "im_message";
    public static final String TABLE_SECRET_MESSAGE = "im_secret_message";
    public static final String TABLE_TOP_CONTACTS = "im_top_contacts";
    public static final String TABLE_GROUP = "im_group";
    public static final String TABLE_GROUP_MEMBER = "im_group_member";
    public static final String TABLE_GROUP_NOTICE = "im_group_notice";
    public static final String TABLE_GROUP_NOTICE_READ = "im_group_notice_read";
    public static final String TABLE_MESSAGE_READ = "im_message_read";

    private static final int VERSION = 1;
    private static NSIMDBHelper instance;
    private static long instanceAccount;

    private NSIMDBHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    public static String getDatabaseName(long accountId) {
        return "ns_im_" + accountId + ".db";
    }

    /**
     * The helper of the current account; a new login under another account opens that account's
     * database.
     */
    public static synchronized NSIMDBHelper getInstance() {
        long accountId = NSIMGlobal.getInstance().getmAccountid();
        if (instance == null || instanceAccount != accountId) {
            if (instance != null) {
                instance.close();
            }
            instance = new NSIMDBHelper(NSIMGlobal.getInstance().getContext(), getDatabaseName(accountId));
            instanceAccount = accountId;
        }
        return instance;
    }

    /**
     * Closes the open database; the next getInstance opens it again.
     */
    public static synchronized void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Closes and deletes the current account's database file.
     */
    public static synchronized void deleteDatabase() {
        long accountId = instance != null ? instanceAccount : NSIMGlobal.getInstance().getmAccountid();
        release();
        NSIMGlobal.getInstance().getContext().deleteDatabase(getDatabaseName(accountId));
    }

    /**
     * The cursor's rows as JSON objects, column by column (the cursor is closed).
     */
    public static JSONArray toJson(Cursor cursor) {
        JSONArray rows = new JSONArray();
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    int type = cursor.getType(i);
                    row.put(cursor.getColumnName(i), type == Cursor.FIELD_TYPE_INTEGER ? (Object) cursor.getLong(i)
                            : type == Cursor.FIELD_TYPE_NULL ? null : cursor.getString(i));
                }
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /**
     * Writes rows given as JSON objects (as toJson makes them) into the table, replacing equal keys.
     */
    public static void insert(SQLiteDatabase db, String table, JSONArray rows) {
        for (int i = 0; rows != null && i < rows.size(); i++) {
            ContentValues values = new ContentValues();
            for (Map.Entry<String, Object> column : rows.getJSONObject(i).entrySet()) {
                if (column.getValue() instanceof Number) {
                    values.put(column.getKey(), ((Number) column.getValue()).longValue());
                } else {
                    values.put(column.getKey(), column.getValue() == null ? null : column.getValue().toString());
                }
            }
            db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : new String[]{TABLE_THREAD, TABLE_SECRET_THREAD}) {
            db.execSQL("CREATE TABLE " + table + " (sessionid INTEGER PRIMARY KEY, sessionname TEXT, sessiontype INTEGER,"
                    + " lastmessage TEXT, time INTEGER, extend3 TEXT, expiretime INTEGER DEFAULT 0,"
                    + " top INTEGER DEFAULT 0, show INTEGER DEFAULT 1, unread INTEGER DEFAULT 0)");
        }
        for (String table : new String[]{TABLE_MESSAGE, TABLE_SECRET_MESSAGE}) {
            db.execSQL("CREATE TABLE " + table + " (msgid INTEGER PRIMARY KEY AUTOINCREMENT, sessionid INTEGER,"
                    + " sessiontype INTEGER, sender INTEGER, sendername TEXT, bodytype INTEGER, content TEXT, time INTEGER,"
                    + " state INTEGER, isread INTEGER DEFAULT 0, filename TEXT, servermsgid INTEGER DEFAULT 0)");
        }
        db.execSQL("CREATE TABLE " + TABLE_TOP_CONTACTS + " (memberid INTEGER PRIMARY KEY, username TEXT, time INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_GROUP + " (groupid INTEGER PRIMARY KEY, groupname TEXT, creator INTEGER,"
                + " type INTEGER, extend TEXT, extend4 TEXT, extend5 TEXT, extend12 INTEGER DEFAULT 0,"
                + " blockstatus INTEGER DEFAULT 0, logoid TEXT, admins TEXT)");
        // extend3 "1": the member's account is empty (deleted); extend12 1: an admin of the group.
        db.execSQL("CREATE TABLE " + TABLE_GROUP_MEMBER + " (groupid INTEGER, memberid INTEGER, username TEXT,"
                + " extend3 TEXT, extend12 INTEGER DEFAULT 0, PRIMARY KEY (groupid, memberid))");
        db.execSQL("CREATE TABLE " + TABLE_GROUP_NOTICE + " (noticeid TEXT PRIMARY KEY, groupid INTEGER, title TEXT,"
                + " content TEXT, sendername TEXT, noticetime INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_GROUP_NOTICE_READ + " (noticeid TEXT, memberid INTEGER, username TEXT,"
                + " PRIMARY KEY (noticeid, memberid))");
        // Who has read a group message.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE_READ + " (msgid INTEGER, memberid INTEGER, PRIMARY KEY (msgid, memberid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
