/*
 * End-to-end tests of the data info and affiliates screens against the stub server's six draws,
 * 1700 to 1705. Each test starts the app, opens a screen through its menu item, clicks buttons,
 * and then reads back the info text, toasts, list items and database rows. Every click is followed
 * by settle, so the background work and its results are finished before the asserts.
 */
package com.jallevo.jokernumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataInfoTest extends AppHarness {

    private DataInfoFragment openDataInfo() {
        start();
        // Menu id 9 opens data info; the fragment is read back from the content view once the
        // replace has run.
        shadowOf(activity).clickMenuItem(9);
        settle();
        return (DataInfoFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void click(int button) {
        view(button).performClick();
        settle();
    }

    private String info() {
        return ((TextView) view(R.id.tvDataInfo)).getText().toString();
    }

    @Test
    public void theScreenShowsTheStoredDrawsAndTheServersLinks() {
        openDataInfo();
        assertEquals("Data info", activity.getTitle().toString());
        assertEquals("Draws stored: 6, latest: 1705 2024-01-21", info());
        assertEquals(List.of("Draw rules", "Privacy"), listed(R.id.lvLinks));
    }

    @Test
    public void aBackupIsRestoredAndTheButtonsFollowTheData() {
        // One archive row enables backup and delete before the screen opens; no backup file exists
        // yet, so restore starts disabled.
        execute("insert into userarchivenumbers values (1704, 1, 3, 0)");
        DataInfoFragment fragment = openDataInfo();
        assertTrue(view(R.id.btnBackup).isEnabled());
        assertFalse(view(R.id.btnRestore).isEnabled());

        click(R.id.btnBackup);
        File backup = new File(activity.getFilesDir(), "com.jallevo.jokernumbers.backup");
        assertEquals(activity.getString(R.string.backupDoneMsg, backup.getPath()), ShadowToast.getTextOfLatestToast());
        assertTrue(view(R.id.btnRestore).isEnabled());

        click(R.id.btnDeleteUserArchive);
        assertEquals("0", query("select count(*) from userarchivenumbers"));
        assertFalse(view(R.id.btnBackup).isEnabled());
        assertFalse(view(R.id.btnDeleteUserArchive).isEnabled());

        // Leaves 2 of the 6 draws, so the restore can be seen bringing the rest back.
        execute("delete from drawsjokers where draw_id > 1701");
        click(R.id.btnRestore);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Intent picked = new Intent().setData(Uri.fromFile(backup));
        // A cancelled result and a result for request code 8 must both leave the database as it
        // is, still 2 draws; only request 9 with RESULT_OK restores.
        fragment.onActivityResult(9, Activity.RESULT_CANCELED, picked);
        fragment.onActivityResult(8, Activity.RESULT_OK, picked);
        assertEquals("2", query("select count(*) from drawsjokers"));
        fragment.onActivityResult(9, Activity.RESULT_OK, picked);
        // The backup was taken with all 6 draws and the archive row, so restoring it brings back
        // both, and delete is enabled again.
        assertEquals("Draws stored: 6, latest: 1705 2024-01-21", info());
        assertEquals("1", query("select count(*) from userarchivenumbers"));
        assertTrue(view(R.id.btnDeleteUserArchive).isEnabled());
    }

    @Test
    public void anUpdateStoresTheServersNewDrawsOnlyWhenConnected() throws Exception {
        openDataInfo();
        serveNewDraw();
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = connectivity.getActiveNetworkInfo();
        // With no active network, the update reports no connection and stores nothing, leaving 6
        // draws.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.doInternetUpdate);
        assertEquals("No internet connection\nConnect to the internet and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals("6", query("select count(*) from drawsjokers"));

        shadowOf(connectivity).setActiveNetworkInfo(connected);
        // After reconnecting, the served draw 1706 is the one new draw, and it becomes the highest
        // stored id.
        click(R.id.doInternetUpdate);
        assertEquals(activity.getString(R.string.newDrawsMsg, 1), ShadowToast.getTextOfLatestToast());
        assertEquals("1706", query("select max(draw_id) from drawsjokers"));
    }

    @Test
    public void theDrawDataIsInsertedAgainFromTheServer() {
        openDataInfo();
        // Removes draw 1700's numbers and sets every joker to 1; the re-import must bring back all
        // 30 numbers, 6 draws of 5, and draw 1700's joker 7.
        execute("delete from drawsnumbers where draw_id = 1700");
        execute("update drawsjokers set joker = 1");
        click(R.id.btnReInsertDrawData);
        assertEquals("30", query("select count(*) from drawsnumbers"));
        assertEquals("7", query("select joker from drawsjokers where draw_id = 1700"));
        // Init runs again after the re-import and ends on the draws list.
        assertEquals("Draws", activity.getTitle().toString());
    }

    @Test
    public void theAffiliatesAreTheServersForTheLanguage() {
        start();
        // Menu id 16 opens the affiliates screen, whose list comes from the server for the
        // device's language.
        shadowOf(activity).clickMenuItem(16);
        settle();
        assertEquals("Affiliates", activity.getTitle().toString());
        assertEquals(List.of("Lottery results", "Statistics club"), listed(R.id.lvAffiliates));
    }
}
