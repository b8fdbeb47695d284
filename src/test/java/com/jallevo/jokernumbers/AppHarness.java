/*
 * Base for Robolectric tests that run the whole app against a local stub server. Before each test,
 * the server starts with a temporary copy of the draws file, so serveNewDraw can change what it
 * serves without touching the checked-in file, and the serverUrl preference points at the server's
 * port. AsyncTask work is captured in the background list instead of running on a thread, and
 * settle runs it in turns with the main looper. After each test, the executor override is cleared
 * and the server stopped.
 */
package com.jallevo.jokernumbers;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jallevo.educatednumbers.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** Starts the stub server with a copy of its draws and the app against it, as a person would. */
public abstract class AppHarness {
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * Tasks handed to the overridden AsyncTask executor, kept in order; settle drains the list on
     * the test thread.
     */
    protected final List<Runnable> background = new ArrayList<>();
    protected Path data;
    protected StubServer server;
    protected MainActivityFragment activity;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("draws", ".json");
        Files.copy(Paths.get("stubs/server/draws.json"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Built with port 0; the port actually used is read back through port().
        server = new StubServer(0, data);
        // commit rather than apply, so the URL is written before the app starts reading
        // preferences.
        prefs().edit().putString("serverUrl", "http://127.0.0.1:" + server.port()).commit();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
    }

    @After
    public void stopServer() {
        // Clears the override set in startServer, so the next test starts from a known state.
        ShadowPausedAsyncTask.overrideExecutor(null);
        server.stop();
    }

    protected SharedPreferences prefs() {
        return AppPreferences.getPreferences(context);
    }

    protected void start() {
        // setup takes the activity through create, start and resume, so init begins here.
        activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        settle();
    }

    /** Runs the queued background work and what the main thread does with it, until both are done. */
    protected void settle() {
        // Background work posts results to the main thread, and main-thread code can queue more
        // background work, so the loop alternates until no task is queued and the looper is idle.
        // For a sync, the task runs, its result is posted, idle delivers it, and the toast and
        // button refresh follow.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (!background.isEmpty()) {
                background.remove(0).run();
                shadowOf(Looper.getMainLooper()).idle();
            }
        } while (!shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Adds draw 1706 of 2024-01-25 (4 12 20 28 36, joker 9) to what the server serves. */
    protected void serveNewDraw() throws Exception {
        // The draw goes to the front of the draws array by matching that exact opening text,
        // spacing included; if the file lacks it, nothing changes.
        Files.writeString(data, Files.readString(data).replace("\"draws\": [", "\"draws\": [{\"drawID\": 1706,"
                + " \"drawDate\": \"2024-01-25\", \"numbers\": [4, 12, 20, 28, 36], \"bonus\": 9},"));
    }

    protected String query(String sql, String... args) {
        // A separate connection to the app's database file, opened without a config and closed
        // after each call.
        SQLiteDatabase db = AppPreferences.openDatabase(context, null, "jallevo.jokernumbers.db");
        Cursor cursor = db.rawQuery(sql, args);
        // Returns the first column of the first row as text, or null when there is no row.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    protected void execute(String sql) {
        SQLiteDatabase db = AppPreferences.openDatabase(context, null, "jallevo.jokernumbers.db");
        db.execSQL(sql);
        db.close();
    }

    protected View view(int id) {
        return activity.findViewById(id);
    }

    protected List<String> listed(int listId) {
        ListView list = (ListView) view(listId);
        List<String> items = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }
}
