/*
 * Writes one draw from a JSON object into drawsjokers and drawsnumbers, reading drawID, drawDate,
 * numbers, bonus and an optional winners field. The caller owns the database connection and closes
 * it. InsertedDraw reports what was written, and empty numbers mean nothing was.
 */
package com.jallevo.jokernumbers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stores draws given as the server and the push messages send them. */
public class DrawStore {
    private final SQLiteDatabase database;

    public DrawStore(SQLiteDatabase database) {
        this.database = database;
    }

    public static class InsertedDraw {
        /**
         * Stays empty when the draw was already stored, which is how callers can tell.
         */
        public int[] numbers = new int[0];
        public int bonus;
    }

    /** Stores the draw once: a draw already stored is left as it is and no numbers are returned. */
    public InsertedDraw insertDraw(JSONObject draw) {
        InsertedDraw inserted = new InsertedDraw();
        String drawId = draw.optString("drawID");
        // Only drawsjokers is checked, with the id as the text optString gives, e.g. 1706 becomes
        // "1706".
        Cursor cursor = database.rawQuery("select draw_id from drawsjokers where draw_id = ?", new String[]{drawId});
        boolean exists = cursor.moveToFirst();
        cursor.close();
        if (exists) {
            return inserted;
        }
        // The draw must carry a numbers array; stored receives one entry per element, in order.
        JSONArray numbers = draw.optJSONArray("numbers");
        int[] stored = new int[numbers.length()];
        database.beginTransaction();
        try {
            database.execSQL("insert into drawsjokers(draw_id, draw_date, joker, winners) values (?, ?, ?, ?)",
                    new Object[]{drawId, draw.optString("drawDate"), draw.optInt("bonus"), draw.optString("winners", null)});
            for (int i = 0; i < stored.length; i++) {
                stored[i] = numbers.optInt(i);
                database.execSQL("insert into drawsnumbers(draw_id, number) values (?, ?)", new Object[]{drawId, stored[i]});
            }
            database.setTransactionSuccessful();
        } finally {
            // If an insert throws, the transaction was never marked successful, so none of the
            // draw's rows remain.
            database.endTransaction();
        }
        inserted.numbers = stored;
        inserted.bonus = draw.optInt("bonus");
        return inserted;
    }
}
