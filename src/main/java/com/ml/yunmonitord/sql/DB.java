/*
 * Keeps saved devices in the SQLite table i8h_device, keyed by the pair (user_id, serial_no),
 * through one lazily created helper. Every data method is synchronized on that instance, so calls
 * from different threads run one at a time. Rows are written by insterOrUpdataI8HDeviceInfo
 * (insert or overwrite) or updataI8HDeviceInfo (existing rows only). They are read back as new
 * I8HDeviceInfo objects by queryI8HDeviceInfo or checked with queryI8HDeviceInfoExist.
 */
package com.ml.yunmonitord.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.other.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The local device list: one row per user id and serial number. User id "0" holds the devices
 * added while nobody is signed in.
 */
public class DB extends SQLiteOpenHelper {

    private static final String TABLE = "i8h_device";
    /**
     * Shared by the exist, update and delete calls; the two placeholders take userId then serialNo
     * in that order.
     */
    private static final String WHERE_ROW = "user_id = ? AND serial_no = ?";

    private static DB mDB;

    /**
     * Passes the MyApplication instance as the context, so the first getInstance call must come
     * after MyApplication.onCreate has stored it.
     */
    private DB() {
        super(MyApplication.getInstance(), "yunmonitord.db", null, 1);
    }

    public static synchronized DB getInstance() {
        if (mDB == null) {
            mDB = new DB();
        }
        return mDB;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key lets one serial number appear once per user while the same
        // device can be saved under different users.
        db.execSQL("CREATE TABLE " + TABLE + " (user_id TEXT NOT NULL, serial_no TEXT NOT NULL, ip TEXT,"
                + " port INTEGER, user_name TEXT, pass_word TEXT, device_name TEXT, type INTEGER,"
                + " PRIMARY KEY (user_id, serial_no))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The user's devices by serial number, as new objects waiting for login (isLogin 3).
     */
    public synchronized Map<String, I8HDeviceInfo> queryI8HDeviceInfo(String userId) {
        Map<String, I8HDeviceInfo> result = new HashMap<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor cursor = getReadableDatabase().query(TABLE, null, "user_id = ?",
                new String[]{userId}, null, null, null)) {
            while (cursor.moveToNext()) {
                I8HDeviceInfo info = new I8HDeviceInfo();
                // getColumnIndexOrThrow throws if a column is missing, so a renamed column in
                // onCreate must be renamed here too.
                info.setSerialNo(cursor.getString(cursor.getColumnIndexOrThrow("serial_no")));
                info.setIp(cursor.getString(cursor.getColumnIndexOrThrow("ip")));
                info.setPort(cursor.getInt(cursor.getColumnIndexOrThrow("port")));
                info.setUserName(cursor.getString(cursor.getColumnIndexOrThrow("user_name")));
                info.setPassWord(cursor.getString(cursor.getColumnIndexOrThrow("pass_word")));
                info.setDeviceName(cursor.getString(cursor.getColumnIndexOrThrow("device_name")));
                info.setDVRType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                info.setIsLogin(3);
                // Keyed by serial number; the primary key gives at most one row per serial for a
                // user, so no entry is overwritten.
                result.put(info.getSerialNo(), info);
            }
        }
        return result;
    }

    /**
     * A device without a serial number (its login failed) is never stored.
     */
    public synchronized boolean queryI8HDeviceInfoExist(String userId, String serialNo) {
        // The check must stay before the query, since a null value in the selection arguments
        // cannot be bound.
        if (serialNo == null) {
            return false;
        }
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"serial_no"}, WHERE_ROW,
                new String[]{userId, serialNo}, null, null, null)) {
            // moveToFirst is true as soon as one matching row exists; only the serial_no column is
            // fetched because nothing else is read.
            return cursor.moveToFirst();
        }
    }

    public synchronized boolean insterOrUpdataI8HDeviceInfo(String userId, String serialNo, String ip, int port,
                                                            String userName, String passWord, String deviceName, int type) {
        // replace deletes any row with the same (user_id, serial_no) and inserts the new one, so
        // the call adds or fully overwrites; -1 means the write failed.
        ContentValues values = values(ip, port, userName, passWord, deviceName, type);
        values.put("user_id", userId);
        values.put("serial_no", serialNo);
        return getWritableDatabase().replace(TABLE, null, values) != -1;
    }

    public synchronized boolean updataI8HDeviceInfo(String userId, String serialNo, String ip, int port,
                                                    String userName, String passWord, String deviceName, int type) {
        // Changes only non-key columns of an existing row; it returns false when no row matches,
        // and it never creates one.
        return getWritableDatabase().update(TABLE, values(ip, port, userName, passWord, deviceName, type),
                WHERE_ROW, new String[]{userId, serialNo}) > 0;
    }

    public synchronized boolean deletI8HDeviceInfo(String userId, String serialNo) {
        // True only if a row was removed; deleting an absent device returns false.
        return getWritableDatabase().delete(TABLE, WHERE_ROW, new String[]{userId, serialNo}) > 0;
    }

    /**
     * Holds the non-key columns shared by insert and update, so both methods write the same column
     * set.
     */
    private static ContentValues values(String ip, int port, String userName, String passWord, String deviceName, int type) {
        ContentValues values = new ContentValues();
        values.put("ip", ip);
        values.put("port", port);
        values.put("user_name", userName);
        values.put("pass_word", passWord);
        values.put("device_name", deviceName);
        values.put("type", type);
        return values;
    }
}
