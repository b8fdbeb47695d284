/*
 * Opens the draw dialog filled with a stored draw and, when the dialog hands back an edited draw,
 * replaces that draw's rows in one transaction and reloads the list. The old rows in both tables
 * are deleted before DrawStore inserts, because insertDraw skips any draw id it already finds in
 * drawsjokers.
 */
package com.jallevo.jokernumbers;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.jallevo.educatednumbers.AppConfig;
import com.jallevo.educatednumbers.AppPreferences;
import com.jallevo.educatednumbers.DrawsListHelper;
import com.jallevo.educatednumbers.DrawsListHost;

import org.json.JSONException;

import java.util.Map;

/** Edits a stored draw in a dialog and stores the changes. */
public class DrawModifier {
    private final Activity activity;
    private final String database;
    private final AppConfig config;
    private final View rootView;

    public DrawModifier(Activity activity, String database, AppConfig config, Bundle listConfig, DrawsListHost host,
                        View rootView) {
        this.activity = activity;
        this.database = database;
        this.config = config;
        this.rootView = rootView;
    }

    /** Shows the draw; with functionality, the saved changes replace it and the list is loaded again. */
    public void modify(Map<Integer, String> draw_Numbers, final String drawId, String drawDate, String numbersConfStr,
                       final String winnersStr, boolean hasFunctionality) {
        int numbersCount = config.drawSettings.numbersCount;
        // values holds the id, the date, then numbersCount + 1 entries. The loop runs from key 0
        // through numbersCount inclusive, so with 5 numbers it fills values[2] to values[7]; a key
        // missing from the map leaves null.
        String[] values = new String[numbersCount + 3];
        values[0] = drawId;
        values[1] = drawDate;
        for (int i = 0; i <= numbersCount; i++) {
            values[i + 2] = draw_Numbers.get(i);
        }
        DrawsListHelper.showDrawDialog(activity, config, numbersConfStr, values, hasFunctionality, draw -> {
            SQLiteDatabase db = AppPreferences.openDatabase(activity, config, database);
            db.beginTransaction();
            try {
                // The edited draw is given the stored winners text again; if put throws, the
                // transaction is never marked successful and nothing changes.
                draw.put("winners", winnersStr);
                db.execSQL("delete from drawsnumbers where draw_id = ?", new Object[]{drawId});
                db.execSQL("delete from drawsjokers where draw_id = ?", new Object[]{drawId});
                // insertDraw's own transaction nests inside this one, so its rows are committed
                // only together with the deletes.
                new DrawStore(db).insertDraw(draw);
                db.setTransactionSuccessful();
            } catch (JSONException e) {
                AppPreferences.log("DrawModifier", e.toString());
            } finally {
                db.endTransaction();
                db.close();
            }
            // The list is reloaded after the database is closed, whether the save worked or not.
            DrawsListHelper.reload(rootView);
        });
    }
}
