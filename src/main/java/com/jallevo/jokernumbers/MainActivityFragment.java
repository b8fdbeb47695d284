/*
 * The app's single activity. onCreate builds the configuration, keeps the application context in a
 * static field for the static getters and, on a fresh start only, shows the init fragment. Init
 * reports back through onInitComplete, which shows a screen, starts a full re-import, or falls
 * back to data info with a message. Screens are fragments swapped into the content view from the
 * options menu. Updating, re-importing and checking for new draws all run through
 * NetworkState.inBackground, whose second lambda handles the returned count of stored draws.
 */
package com.jallevo.jokernumbers;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import app.init.InitFragment;

import com.jallevo.educatednumbers.AdsHelper;
import com.jallevo.educatednumbers.AppConfig;
import com.jallevo.educatednumbers.AppPreferences;
import com.jallevo.educatednumbers.DatabaseUpdater;
import com.jallevo.educatednumbers.DrawsListHelper;
import com.jallevo.educatednumbers.FilterResult;
import com.jallevo.educatednumbers.FilterSettings;
import com.jallevo.educatednumbers.MessageHelper;
import com.jallevo.educatednumbers.NetworkState;
import com.jallevo.educatednumbers.StartupHelper;

import java.util.Locale;

/** The app's start: it builds the configuration, runs the init screen and then shows the screens. */
public class MainActivityFragment extends Activity {
    private static final String DRAWS_URL = "https://jokereducatednumbers.example";

    /**
     * Static so that other classes reach the configuration built in onCreate; it is null until the
     * first onCreate.
     */
    public static AppConfig config;
    public static boolean hasDrawData = true;
    public static AdsHelper adsHelper;
    public static String currentVersion;
    // Handed to the draws list as they are; nothing sets them.
    public static Bundle listConfig;
    public static DrawsListHelper.ListState listState;
    public static int listMode;
    public static String listFilter;
    /**
     * The application context, not the activity, so the static getters hold no finished activity;
     * it is null before onCreate, and the getters depend on it.
     */
    private static Context appContext;

    FilterResult filterResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        config = new NumbersGeneratorHelper().createScreen(0, this, null);
        adsHelper = config.ads;
        try {
            // This number is what reInsertDrawData stores as storedVersionNumber after a
            // successful import.
            currentVersion = String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // After a recreation the fragment manager restores the shown fragment, so init runs only
        // on a fresh start.
        if (savedInstanceState == null) {
            startInit();
        }
    }

    private void startInit() {
        InitFragment initFragment = new InitFragment();
        // A screen chosen by the launching intent is passed on to init; without that extra, init
        // gets no arguments.
        if (getIntent().hasExtra("selectedScreen")) {
            Bundle arguments = new Bundle();
            arguments.putInt("selectedScreen", getIntent().getIntExtra("selectedScreen", 0));
            initFragment.setArguments(arguments);
        }
        show(initFragment);
    }

    private void show(Fragment fragment) {
        // replace removes the current fragment; commit runs later on the main thread, which is why
        // the tests idle the looper after a menu click.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    /** Screens 9 (data info) and 16 (affiliates); any other number shows the draws list. */
    private void showScreen(int screen) {
        // For example, init result 3 and menu item 3 both land on the draws list.
        show(screen == 9 ? new DataInfoFragment() : screen == 16 ? new AffiliatesFragment() : new DrawsListFragment());
    }

    public void onInitComplete(Integer resultCode, String maxDrawId, FilterSettings extraData, FilterResult filterResult) {
        this.filterResult = filterResult;
        // A null result means init failed; data info is the fallback screen and holds the update
        // and re-insert buttons.
        if (resultCode == null) {
            MessageHelper.show(this, getString(R.string.initFailedMsg));
            showScreen(9);
        } else if (resultCode == 99) {
            // There are no backup buttons to pass, so none are given; init starts again when the
            // import ends.
            reInsertDrawData(null, null, null, null);
        } else {
            showScreen(resultCode);
        }
    }

    public void setCurrentScreen(int screen, boolean isDataScreen) {
        // The screens are switched through showScreen; nothing else follows the current one.
    }

    public static void setToolbarTitle(Activity activity, String title) {
        activity.setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids are the screen numbers, so onOptionsItemSelected can pass them straight to
        // showScreen.
        menu.add(Menu.NONE, 3, Menu.NONE, R.string.screenDrawslist);
        menu.add(Menu.NONE, 9, Menu.NONE, R.string.screenDataInfo);
        menu.add(Menu.NONE, 16, Menu.NONE, R.string.affiliatesTitle);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int screen = item.getItemId();
        if (screen == 3 || screen == 9 || screen == 16) {
            showScreen(screen);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A sign-in service is not rebuilt here: the user's id and token are what the preferences hold.
     * The id is not getUserId(), which Robolectric's android-all declares in ContextWrapper.
     */
    public static String getAppUserId() {
        // Null when no id is stored, whereas sendToken sends an empty text in that case.
        return AppPreferences.getPreferences(appContext).getString("userId", null);
    }

    public static String getUserToken() {
        return AppPreferences.getPreferences(appContext).getString("userToken", null);
    }

    public static String getLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    public static int[] getPrimaryColors() {
        // Both palettes come from the same call.
        return NumbersGeneratorHelper.getColors(appContext);
    }

    public static int[] getSecondaryColors() {
        return NumbersGeneratorHelper.getColors(appContext);
    }

    public static boolean isOnline() {
        return new NetworkState(appContext).isConnected();
    }

    private int storedVersion() {
        return AppPreferences.getPreferences(this).getInt("storedVersionNumber", 0);
    }

    private void showStored(int stored) {
        // A negative count marks a server failure; otherwise the message shows how many draws were
        // new, e.g. 1 after one new draw is served.
        MessageHelper.show(this, stored < 0 ? getString(R.string.serverErrorMsg) : getString(R.string.newDrawsMsg, stored));
    }

    public void doInternetUpdate(final Activity activity, final StartupHelper backupManager, final Button backup,
                                 final Button restore, final Button delete) {
        // Read on the calling thread before the background work starts, then handed to the sync.
        final int version = storedVersion();
        NetworkState.inBackground(
                () -> DatabaseUpdater.syncDrawData(activity, config, DRAWS_URL, false, getAppUserId(), getUserToken(), version),
                stored -> {
                    showStored(stored);
                    // The buttons are rebuilt after every sync, including a failed one.
                    backupManager.initButtons(backup, restore, delete);
                });
    }

    /**
     * Deletes the draws and imports all of them from the server, then runs init again. The import
     * flag tells init whether it worked; an import that stores no draw failed too, or init would
     * ask for it again and again.
     */
    public void reInsertDrawData(StartupHelper backupManager, Button backup, Button restore, Button delete) {
        final int version = storedVersion();
        // drawsnumbers is cleared before drawsjokers, and both before the sync, so the sync finds
        // no stored draw; the deletes and the sync run together in the background.
        NetworkState.inBackground(() -> {
            SQLiteDatabase db = AppPreferences.openDatabase(this, config, DatabaseUpdater.DATABASE);
            db.execSQL("delete from drawsnumbers");
            db.execSQL("delete from drawsjokers");
            db.close();
            return DatabaseUpdater.syncDrawData(this, config, DRAWS_URL, false, getAppUserId(), getUserToken(), version);
        }, stored -> {
            SharedPreferences.Editor editor = AppPreferences.getPreferences(this).edit();
            if (stored > 0) {
                // currentVersion is the string onCreate built from versionCode, so parsing it back
                // gives that number.
                editor.putInt("initialDataImportSuccess", 1).putInt("storedVersionNumber", Integer.valueOf(currentVersion));
            } else {
                editor.putInt("initialDataImportSuccess", -2);
            }
            editor.apply();
            // Init runs again in every case and reads the flag: 1 after a success, -2 when nothing
            // was stored.
            startInit();
        });
    }

    public void checkRemoteForNewDraw(final Activity activity, final String lastDrawId, final View rootView, boolean hasAccess) {
        // Without access nothing is checked and no message is shown.
        if (!hasAccess) {
            return;
        }
        // storeDraws is given the last stored id; the list reloads even when the count is
        // negative.
        NetworkState.inBackground(() -> DatabaseUpdater.storeDraws(activity, config, DRAWS_URL, lastDrawId), stored -> {
            showStored(stored);
            DrawsListHelper.reload(rootView);
        });
    }
}
