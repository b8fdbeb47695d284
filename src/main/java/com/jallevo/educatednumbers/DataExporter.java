/*
 * Exports every stored draw to a CSV file in the app's files, rewritten on each call, and tells
 * the user the path or the error in a toast.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class DataExporter {

    /** Writes the stored draws, oldest first, to draws.csv in the app's files and says where. */
    public static void export(Activity activity, AppConfig config, String database) {
        File file = new File(activity.getFilesDir(), "draws.csv");
        SQLiteDatabase db = AppPreferences.openDatabase(activity, config, database);
        // group_concat joins a draw's numbers with commas, so they fill the numberN columns. A row
        // lines up with the header only when the draw has exactly numbersCount numbers.
        Cursor cursor = db.rawQuery("select j.draw_id, j.draw_date," +
                " (select group_concat(number) from drawsnumbers n where n.draw_id = j.draw_id), j.joker" +
                " from drawsjokers j order by j.draw_id", null);
        try (Writer writer = new FileWriter(file)) {
            writer.write("draw_id,draw_date");
            // With numbersCount 5, the header is draw_id,draw_date,number1,...,number5,joker.
            for (int i = 1; i <= config.drawSettings.numbersCount; i++) {
                writer.write(",number" + i);
            }
            writer.write(",joker\n");
            while (cursor.moveToNext()) {
                writer.write(cursor.getString(0) + "," + cursor.getString(1) + "," + cursor.getString(2) + ","
                        + cursor.getString(3) + "\n");
            }
            MessageHelper.show(activity, activity.getString(R.string.exportedMsg, file.getPath()));
        } catch (IOException e) {
            MessageHelper.show(activity, e.toString());
        } finally {
            // Runs even when opening or writing the file fails, so the cursor and the database are
            // always closed.
            cursor.close();
            db.close();
        }
    }
}
