/*
 * Checks start-up: the first run's import of the seeded draws, the upgrade path when a lower
 * version number is stored, a new import after the tables disagree, and the fall-back to the data
 * info screen. Tests reach the state they need by calling start() more than once and changing the
 * database or preferences in between, so each later start() meets what the earlier one left
 * behind.
 */
package com.jallevo.jokernumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import app.ids.AppIds;

import com.jallevo.educatednumbers.LetterIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitTest extends AppHarness {

    @Test
    public void firstRunImportsTheDrawsCalculatesTheFiltersAndOpensTheList() {
        // Built directly rather than through start(), so the message view is taken before settle()
        // runs.
        activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        TextView message = (TextView) view(R.id.tvInitMsg);
        settle();

        assertEquals("Loading…", message.getText().toString());
        assertEquals("6", query("select count(*) from drawsjokers"));
        // Six draws of five numbers each give 30 rows.
        assertEquals("30", query("select count(*) from drawsnumbers"));
        assertEquals(433, prefs().getInt("storedVersionNumber", 0));
        assertEquals(1, prefs().getInt("initialDataImportSuccess", 0));
        assertEquals(6, activity.filterResult.drawsCount);
        // Small/big fails 1701, odd/even 1703, the sum (89..146) 1702 and 1705, the difference 1704.
        assertEquals(Map.of(1, 5, 2, 5, 3, 4, 4, 5), activity.filterResult.passedCounts);
        assertEquals("Draws", activity.getTitle().toString());
        assertEquals(6, listed(R.id.lvDraws).size());
    }

    @Test
    public void anOlderVersionGetsTheSharedFlagsCopiedAndTheNewerDraws() throws Exception {
        start();
        execute("insert into userarchivejokers values (1704, 1, 9, 1), (1704, 2, 4, 0)");
        execute("insert into userarchivenumbers values (1704, 1, 3, 0), (1704, 2, 8, 1)");
        // Storing 420 makes the data look older than the app, so the next start() meets the
        // upgrade case.
        prefs().edit().putInt("storedVersionNumber", 420).commit();
        serveNewDraw();

        start();

        // Column 1 had is_shared 0 and ends with 1, column 2 had 1 and ends with 0: each takes the
        // flag of the joker row with the same draw and column.
        assertEquals("1", query("select is_shared from userarchivenumbers where user_draw_column = 1"));
        assertEquals("0", query("select is_shared from userarchivenumbers where user_draw_column = 2"));
        // 1706 exists only on the server, so the upgrade also fetched the newer draws.
        assertEquals("1706", query("select max(draw_id) from drawsjokers"));
        assertEquals(433, prefs().getInt("storedVersionNumber", 0));
        assertEquals(7, listed(R.id.lvDraws).size());
    }

    @Test
    public void inconsistentTablesAreImportedAgain() {
        start();
        // A sixth number for 1705 makes 31 rows, one more than six draws of five allow.
        execute("insert into drawsnumbers values (1705, 1)");
        start();
        assertEquals("30", query("select count(*) from drawsnumbers"));
        assertEquals("Draws", activity.getTitle().toString());
    }

    @Test
    public void aVersionBelow398OrAFailedImportEndsInTheDataInfoScreen() {
        start();
        // 397 lies below 398, so the next start() fails and leaves the stored number unchanged.
        prefs().edit().putInt("storedVersionNumber", 397).commit();
        start();
        assertEquals(activity.getString(R.string.initFailedMsg), ShadowToast.getTextOfLatestToast());
        assertEquals("Data info", activity.getTitle().toString());
        assertEquals(397, prefs().getInt("storedVersionNumber", 0));

        execute("delete from drawsnumbers");
        prefs().edit().putInt("storedVersionNumber", 0).commit();
        // With the numbers deleted, the version reset to 0 and the server stopped, the import on
        // the next start() cannot succeed.
        server.stop();
        start();
        assertEquals(-2, prefs().getInt("initialDataImportSuccess", 0));
        assertEquals("Data info", activity.getTitle().toString());
        // No filters are calculated after a failed import.
        assertNull(activity.filterResult);
    }

    @Test
    public void resourceIdsMatchTheAppsResources() {
        assertEquals("q", context.getString(LetterIds.lowerQ3));
        assertEquals("A", context.getString(LetterIds.upperA0));
        assertNotNull(context.getString(AppIds.appId));
    }
}
