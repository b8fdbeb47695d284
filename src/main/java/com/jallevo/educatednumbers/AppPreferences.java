/*
 * Shared helpers for the app's default preferences, its SQLite database, debug logging and pausing
 * the current thread.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.util.Log;

public class AppPreferences {

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Opens the database, creating the draws tables and the user's archive when missing. */
    public static SQLiteDatabase openDatabase(Context context, AppConfig config, String name) {
        // Every open repeats the create-if-absent statements, so any caller may be the first to
        // open; each caller must close the database it gets.
        SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        // drawsjokers keeps one row per draw_id; drawsnumbers keeps one row per number of a draw,
        // joined to it by draw_id.
        db.execSQL("create table if not exists drawsjokers(draw_id INTEGER PRIMARY KEY, draw_date TEXT, joker INTEGER, winners TEXT)");
        db.execSQL("create table if not exists drawsnumbers(draw_id INTEGER, number INTEGER)");
        db.execSQL("create table if not exists userarchivenumbers(user_draw_id INTEGER, user_draw_column INTEGER, number INTEGER, is_shared INTEGER)");
        db.execSQL("create table if not exists userarchivejokers(user_draw_id INTEGER, user_draw_column INTEGER, joker INTEGER, is_shared INTEGER)");
        return db;
    }

    /** The option the user bought. Billing is not rebuilt here, so none is owned. */
    public static String getOption(Context context) {
        return null;
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void sleep(int millis, String tag, String message) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Catching the exception clears the interrupt flag, so it is set again here for code
            // further up to see; the sleep then ends early.
            Thread.currentThread().interrupt();
        }
    }
}
