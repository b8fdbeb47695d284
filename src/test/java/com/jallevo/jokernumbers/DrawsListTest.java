/*
 * Drives the draws list screen through Robolectric: each test calls start() on the shared harness,
 * acts through menu clicks and dialog buttons, then checks list rows, the latest toast or the
 * database through query(). The helpers save() and menu() call settle() after their click, before
 * any assertion reads the screen. Rows are compared as text: the date, three spaces, the five
 * numbers, three spaces, the joker, and a trailing check mark on some draws.
 */
package com.jallevo.jokernumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawsListTest extends AppHarness {
    /**
     * The row of draw 1705, the highest of the six seeded ids 1700 to 1705, so it heads the list.
     */
    private static final String NEWEST = "2024-01-21   10 20 35 40 45   15";

    private AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Fills the latest dialog's fields with the values (null keeps a field) and saves. */
    private void save(String... values) {
        // The form is either a group whose children are the fields in dialog order, or a single
        // field, as in the search dialog that save("7") fills.
        View form = shadowOf(dialog()).getView();
        for (int i = 0; i < values.length; i++) {
            // A null keeps the value the dialog opened with, which lets the edit test change only
            // the last two fields.
            if (values[i] != null) {
                ((EditText) (form instanceof ViewGroup ? ((ViewGroup) form).getChildAt(i) : form)).setText(values[i]);
            }
        }
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        settle();
    }

    @Test
    public void theListShowsTheDrawsNewestFirstAndMarksTheUsersOwn() {
        start();
        execute("insert into userarchivenumbers values (1703, 1, 7, 0)");
        menu(3);
        List<String> rows = listed(R.id.lvDraws);
        assertEquals(6, rows.size());
        assertEquals(NEWEST, rows.get(0));
        // Newest first puts 1705 at index 0, 1704 at 1 and 1703 at 2, the draw the user row was
        // inserted for.
        assertEquals("2024-01-14   7 8 19 33 45   20 ✔", rows.get(2));
    }

    @Test
    public void withoutTheUsersChoiceNoListIsLoaded() {
        // Written before start(), so the screen sees the choice turned off from its first load.
        prefs().edit().putBoolean("usrChooseStats", false).commit();
        start();
        assertEquals(activity.getString(R.string.noDataChosenMsg), ShadowToast.getTextOfLatestToast());
        assertTrue(listed(R.id.lvDraws).isEmpty());
    }

    @Test
    public void aNewDrawIsStoredAndListed() {
        start();
        menu(R.id.actionBar_addNewDraw);
        save("1706", "2024-01-25", "4", "12", "20", "28", "36", "9");
        assertEquals("2024-01-25   4 12 20 28 36   9", listed(R.id.lvDraws).get(0));
    }

    @Test
    public void theAddDialogRefusesWhatTheConfigRulesOut() {
        start();
        // Each row breaks one rule: 46 above 45, 0 below the range, a blank number, 28 twice,
        // joker 21 above 20, a blank joker, a date not in year-month-day form, and a blank draw
        // id.
        String[][] refused = {
                {"1706", "2024-01-25", "4", "12", "20", "28", "46", "9"},
                {"1706", "2024-01-25", "0", "12", "20", "28", "36", "9"},
                {"1706", "2024-01-25", "4", "12", "20", "28", "", "9"},
                {"1706", "2024-01-25", "4", "12", "20", "28", "28", "9"},
                {"1706", "2024-01-25", "4", "12", "20", "28", "36", "21"},
                {"1706", "2024-01-25", "4", "12", "20", "28", "36", ""},
                {"1706", "25/01/2024", "4", "12", "20", "28", "36", "9"},
                {"", "2024-01-25", "4", "12", "20", "28", "36", "9"}};
        for (String[] draw : refused) {
            menu(R.id.actionBar_addNewDraw);
            save(draw);
            // One message, formatted with 5 numbers up to 45 and a joker up to 20, covers every
            // kind of refusal.
            assertEquals(activity.getString(R.string.invalidDrawMsg, 5, 45, 20), ShadowToast.getTextOfLatestToast());
        }
        assertEquals("6", query("select count(*) from drawsjokers"));
        menu(R.id.actionBar_addNewDraw);
        save("1705", "2024-01-25", "4", "12", "20", "28", "36", "9");
        assertEquals(activity.getString(R.string.drawExistsMsg), ShadowToast.getTextOfLatestToast());
        // 10 is the first number of 1705, so its stored numbers were not replaced by the 4 12 20
        // 28 36 typed here.
        assertEquals("10", query("select number from drawsnumbers where draw_id = 1705"));
    }

    @Test
    public void anEditedDrawIsStoredAndShown() {
        start();
        execute("insert into userarchivenumbers values (1705, 1, 7, 0)");
        menu(3);
        ((ListView) view(R.id.lvDraws)).performItemClick(null, 0, 0);
        assertEquals(NEWEST, shadowOf(dialog()).getTitle().toString());
        // Eight slots for the eight fields: only the fifth number goes from 45 to 44 and the joker
        // from 15 to 16.
        save(null, null, null, null, null, null, "44", "16");
        assertEquals("16", query("select joker from drawsjokers where draw_id = 1705"));
        // The check mark shows although 7 is not among 1705's numbers, so it marks a draw that has
        // a user row, not a matching number.
        assertEquals("2024-01-21   10 20 35 40 44   16 ✔", listed(R.id.lvDraws).get(0));
    }

    @Test
    public void aLockedDeviceGetsAReadOnlyList() throws Exception {
        shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        start();
        menu(R.id.actionBar_addNewDraw);
        // Null means no dialog was shown at all in this test, so the add item opened nothing while
        // locked.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((ListView) view(R.id.lvDraws)).performItemClick(null, 0, 0);
        assertEquals(View.GONE, dialog().getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        serveNewDraw();
        menu(R.id.actionBar_checkRemoteForNewDraw);
        // The served draw was not stored while locked; the count stays at the six seeded draws.
        assertEquals("6", query("select count(*) from drawsjokers"));
    }

    @Test
    public void aSearchListsTheDrawsHoldingTheNumberAndAnEmptyOneAll() {
        start();
        menu(R.id.actionBar_search);
        save("7");
        // Draw 1700 has 7 as its joker yet is not listed, so the search matches only the five
        // numbers.
        assertEquals(List.of("2024-01-14   7 8 19 33 45   20"), listed(R.id.lvDraws));
        menu(R.id.actionBar_search);
        save("");
        assertEquals(6, listed(R.id.lvDraws).size());
    }

    @Test
    public void theDrawsAreExportedToACsvFile() throws Exception {
        start();
        menu(R.id.actionBar_exportData);
        File file = new File(activity.getFilesDir(), "draws.csv");
        assertEquals(activity.getString(R.string.exportedMsg, file.getPath()), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(file.toPath());
        // Seven lines for six draws: one line precedes the draws, and 1700, the lowest id, comes
        // right after it.
        assertEquals(7, lines.size());
        assertEquals("1700,2024-01-04,3,11,25,38,44,7", lines.get(1));
    }

    @Test
    public void theServersNewerDrawsAreStoredAndListed() throws Exception {
        start();
        serveNewDraw();
        menu(R.id.actionBar_checkRemoteForNewDraw);
        // The count is 1 because only the served 1706 is newer than the stored draws.
        assertEquals(activity.getString(R.string.newDrawsMsg, 1), ShadowToast.getTextOfLatestToast());
        assertEquals("2024-01-25   4 12 20 28 36   9", listed(R.id.lvDraws).get(0));
    }
}
