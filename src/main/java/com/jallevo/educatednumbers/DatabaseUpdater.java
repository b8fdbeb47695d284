/*
 * Brings the local draws up to date with the server. syncDrawData reads the highest stored draw
 * id, and storeDraws asks the server for the draws after it and hands each one to DrawStore. Each
 * method opens and closes the database itself. The first closes it before the network request
 * starts, so no connection stays open while the server answers.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jallevo.jokernumbers.DrawStore;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

public class DatabaseUpdater {
    public static final String DATABASE = "jallevo.jokernumbers.db";

    public static void logStep(AppConfig config, SQLiteDatabase db, String step) {
        AppPreferences.log("DatabaseUpdater", step);
    }

    /**
     * Stores the server's draws after the latest stored one. Returns how many were new, or -1 when
     * the server could not be read.
     */
    public static int syncDrawData(Context context, AppConfig config, String url, boolean showProgress,
                                   String userId, String userToken, Integer storedVersion) {
        SQLiteDatabase db = AppPreferences.openDatabase(context, config, DATABASE);
        // ifnull gives 0 for an empty table, so the server is asked for every draw.
        Cursor cursor = db.rawQuery("select ifnull(max(draw_id), 0) from drawsjokers", null);
        cursor.moveToFirst();
        String latestDrawId = cursor.getString(0);
        cursor.close();
        db.close();
        return storeDraws(context, config, url, latestDrawId);
    }

    /** Stores the server's draws after the given draw id; returns how many were new, or -1. */
    public static int storeDraws(Context context, AppConfig config, String url, String afterDrawId) {
        JSONArray draws;
        try {
            draws = new JSONArray(NetworkState.request(context, url + "/draws?after=" + afterDrawId, null));
        } catch (IOException | JSONException e) {
            AppPreferences.log("DatabaseUpdater", e.toString());
            // Returns before the database is opened, so a failed fetch changes nothing stored.
            return -1;
        }
        SQLiteDatabase db = AppPreferences.openDatabase(context, config, DATABASE);
        DrawStore store = new DrawStore(db);
        int stored = 0;
        try {
            for (int i = 0; i < draws.length(); i++) {
                // A result without numbers counts as not stored; addNewDraw treats the same sign
                // as meaning the draw already exists.
                if (store.insertDraw(draws.optJSONObject(i)).numbers.length > 0) {
                    stored++;
                }
            }
        } finally {
            db.close();
        }
        return stored;
    }
}
