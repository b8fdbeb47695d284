/*
 * Backs the data info screen: it enables the backup, restore and delete buttons from what is
 * stored, copies the database to a backup file, replaces the database from a picked document,
 * clears the user's archive and shows the draw count. initialize must run before backupFile is
 * used, because the file name is built from the static package name; while that is unset, the name
 * starts with "null". restore and deleteUserArchive both finish through showData, which refreshes
 * the info text and then rebuilds the button states on the root view.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The data info screen's work: backup, restore, the user's archive and what is stored. */
public class StartupHelper {
    /**
     * Set once by initialize and shared by every instance and by the static paths.
     */
    private static String packageName;

    private final Activity activity;
    private final String database;
    private final AppConfig config;

    /** Keeps the app's package name, which names the backup file. */
    public static void initialize(String appPackageName, boolean debug, String extra) {
        packageName = appPackageName;
    }

    public StartupHelper(Activity activity, String database, AppConfig config, View rootView, boolean enabled) {
        this.activity = activity;
        this.database = database;
        this.config = config;
    }

    /**
     * The package com.jallevo.jokernumbers, for example, gives com.jallevo.jokernumbers.backup in
     * the app's files directory.
     */
    private static File backupFile(Context context) {
        return new File(context.getFilesDir(), packageName + ".backup");
    }

    /** Backup and delete need a user's archive; restore needs a backup. */
    public void initButtons(Button backup, Button restore, Button delete) {
        SQLiteDatabase db = AppPreferences.openDatabase(activity, config, database);
        // count(*) always returns exactly one row, so moveToFirst always finds a row to read.
        Cursor cursor = db.rawQuery("select count(*) from userarchivenumbers", null);
        cursor.moveToFirst();
        boolean hasArchive = cursor.getInt(0) > 0;
        cursor.close();
        db.close();
        backup.setEnabled(hasArchive);
        delete.setEnabled(hasArchive);
        // Restore is enabled only when this backup file exists, although restore itself reads
        // whatever document the user picks.
        restore.setEnabled(backupFile(activity).exists());
    }

    /** Copies the database to the backup file and says where. */
    public void backup(Button backup, Button restore, Button delete) {
        File file = backupFile(activity);
        try {
            // REPLACE_EXISTING overwrites the earlier backup, so only the latest one is kept.
            Files.copy(activity.getDatabasePath(database).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            MessageHelper.show(activity, activity.getString(R.string.backupDoneMsg, file.getPath()));
        } catch (IOException e) {
            MessageHelper.show(activity, e.toString());
        }
        // Runs after a failure as well, so restore follows whether a backup file exists now.
        initButtons(backup, restore, delete);
    }

    /** The picked backup replaces the database; the screen then shows the restored data. */
    public static void restore(Activity activity, AppConfig config, String database, View rootView, boolean enabled,
                               int[] primaryColors, int[] secondaryColors, Intent resultData) {
        // The picked stream replaces the whole database file; when the copy fails, the exception
        // is shown and showData still runs.
        try (InputStream in = activity.getContentResolver().openInputStream(resultData.getData())) {
            Files.copy(in, activity.getDatabasePath(database).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            MessageHelper.show(activity, e.toString());
        }
        showData(activity, config, database, rootView, enabled);
    }

    public static void deleteUserArchive(Activity activity, AppConfig config, String database, View rootView,
                                         boolean enabled, int[] primaryColors, int[] secondaryColors) {
        SQLiteDatabase db = AppPreferences.openDatabase(activity, config, database);
        // Both archive tables are emptied, so the count in initButtons becomes 0 and backup and
        // delete are disabled.
        db.execSQL("delete from userarchivenumbers");
        db.execSQL("delete from userarchivejokers");
        db.close();
        showData(activity, config, database, rootView, enabled);
    }

    private static void showData(Activity activity, AppConfig config, String database, View rootView, boolean enabled) {
        // The info text is refreshed first, then a fresh helper rebuilds the three buttons from
        // the current data.
        initUpdateButton(activity, rootView.findViewById(R.id.doInternetUpdate), rootView);
        new StartupHelper(activity, database, config, rootView, enabled).initButtons(rootView.findViewById(R.id.btnBackup),
                rootView.findViewById(R.id.btnRestore), rootView.findViewById(R.id.btnDeleteUserArchive));
    }

    /** Shows how many draws are stored and the latest one. */
    public static void initUpdateButton(Activity activity, Button button, View rootView) {
        // Reads DatabaseUpdater.DATABASE with no config, whatever database name the caller holds.
        SQLiteDatabase db = AppPreferences.openDatabase(activity, null, DatabaseUpdater.DATABASE);
        // The union adds a row (0, '', '') so that even an empty table yields one row. Sorting by
        // count, then draw_id, both descending, puts a real row first whenever draws exist: with 6
        // draws the first row is 6 and the first draw id in descending order, such as 1705 with
        // 2024-01-21. With no draws the text shows 0 and an empty id and date.
        Cursor cursor = db.rawQuery("select (select count(*) from drawsjokers), draw_id, draw_date from drawsjokers" +
                " union all select 0, '', '' order by 1 desc, 2 desc limit 1", null);
        cursor.moveToFirst();
        ((TextView) rootView.findViewById(R.id.tvDataInfo)).setText(activity.getString(R.string.dataInfoMsg,
                cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
        cursor.close();
        db.close();
    }

    public static void loadLinks(Activity activity, View rootView, String url, String language) {
        // The link list comes from the server's /links path for the given language code.
        AffiliatesLoader.show(activity, rootView.findViewById(R.id.lvLinks), url + "/links?lang=" + language);
    }
}
