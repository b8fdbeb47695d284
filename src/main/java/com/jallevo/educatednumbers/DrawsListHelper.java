/*
 * Drives the screen's list of stored draws. LoadTask queries one page of draws, newest first, off
 * the main thread, binds it to lvDraws and records the list state in the host. search, addNewDraw
 * and the draw dialog change that state or the database, then ask the host to load again. The host
 * is stored as rootView's tag when a LoadTask is built, and reload and getLastDrawId read it back
 * from there, so they work only after a load task was created for that view.
 */
package com.jallevo.educatednumbers;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jallevo.jokernumbers.DrawStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class DrawsListHelper {

    /** What the list shows: the number searched for (null for all) and the newest draw id listed. */
    public static class ListState {
        public String filter;
        /**
         * Set after each load to the id of the page's first row, which is the newest draw only
         * when the page starts at offset 0; it is "0" when the page is empty.
         */
        public String lastDrawId = "0";
    }

    /** The host's list state, or a new one before the list was first loaded. */
    private static ListState stateOf(DrawsListHost host) {
        // A new state is not attached to the host until search or onPostExecute stores it with
        // setListState.
        return host.getListState() != null ? host.getListState() : new ListState();
    }

    private static class Row {
        String drawId;
        String drawDate;
        String winners;
        String text;
        /**
         * Keyed by position: with numbersCount 5, keys 0 to 4 hold the numbers and key 5 holds the
         * joker.
         */
        Map<Integer, String> numbers = new HashMap<>();

        @Override
        public String toString() {
            // ArrayAdapter shows this text as the row.
            return text;
        }
    }

    /** Lists the stored draws newest first; params[0] is {offset, limit}. */
    public static class LoadTask extends AsyncTask<int[], Void, List<Row>> {
        private final Activity activity;
        private final AppConfig config;
        private final String database;
        private final View rootView;
        private final DrawsListHost host;
        private final boolean hasAccess;
        private final ListState state;

        public LoadTask(Activity activity, AppConfig config, String database, String url, View rootView,
                        DrawsListHost host, int[] primaryColors, int[] secondaryColors, boolean online,
                        Bundle listConfig, ListState listState, int listMode, boolean hasAccess, boolean enabled) {
            this.activity = activity;
            this.config = config;
            this.database = database;
            this.rootView = rootView;
            this.host = host;
            this.hasAccess = hasAccess;
            this.state = stateOf(host);
            // Lets reload and getLastDrawId find the host from the view alone.
            rootView.setTag(host);
        }

        @Override
        protected List<Row> doInBackground(int[]... params) {
            List<String> args = new ArrayList<>();
            String where = "";
            if (state.filter != null) {
                where = " where j.draw_id in (select draw_id from drawsnumbers where number = ?)";
                args.add(state.filter);
            }
            // Placeholders run filter, then limit, then offset, so params[0][1] is added before
            // params[0][0]: {20, 10} lists draws 21 to 30 counted from the newest.
            args.add(String.valueOf(params[0][1]));
            args.add(String.valueOf(params[0][0]));
            SQLiteDatabase db = AppPreferences.openDatabase(activity, config, database);
            Cursor cursor = db.rawQuery("select j.draw_id, j.draw_date, j.joker, j.winners," +
                    " (select group_concat(number, ' ') from drawsnumbers n where n.draw_id = j.draw_id)," +
                    " exists(select 1 from userarchivenumbers u where u.user_draw_id = j.draw_id)" +
                    " from drawsjokers j" + where + " order by j.draw_id desc limit ? offset ?", args.toArray(new String[0]));
            List<Row> rows = new ArrayList<>();
            while (cursor.moveToNext()) {
                Row row = new Row();
                row.drawId = cursor.getString(0);
                row.drawDate = cursor.getString(1);
                row.winners = cursor.getString(3);
                String[] numbers = cursor.getString(4).split(" ");
                for (int i = 0; i < numbers.length; i++) {
                    row.numbers.put(i, numbers[i]);
                }
                row.numbers.put(config.drawSettings.numbersCount, cursor.getString(2));
                row.text = row.drawDate + "   " + cursor.getString(4) + "   " + cursor.getString(2)
                        + (cursor.getInt(5) == 1 ? activity.getString(R.string.userDrawExists) : "");
                rows.add(row);
            }
            cursor.close();
            db.close();
            return rows;
        }

        @Override
        protected void onPostExecute(final List<Row> rows) {
            // Runs on the main thread; the state saved here is what getLastDrawId reads later.
            state.lastDrawId = rows.isEmpty() ? "0" : rows.get(0).drawId;
            host.setListState(state);
            ListView list = rootView.findViewById(R.id.lvDraws);
            list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
            // rows is the adapter's own list, so a tapped position always picks its matching row.
            list.setOnItemClickListener((parent, view, position, id) -> {
                Row row = rows.get(position);
                host.editDraw(row.numbers, row.drawId, row.drawDate, row.text, row.winners, hasAccess);
            });
        }
    }

    public static void setupView(Activity activity, AppConfig config, View rootView, int listMode, String listFilter,
                                 boolean hasAccess) {
        ListView list = rootView.findViewById(R.id.lvDraws);
        // tvEmptyList shows in place of the list whenever its adapter is empty, for example after
        // a search with no match.
        list.setEmptyView(rootView.findViewById(R.id.tvEmptyList));
    }

    public static void createOptionsMenu(Activity activity, Menu menu, AppConfig config, MenuInflater inflater) {
        inflater.inflate(R.menu.draws_list, menu);
    }

    /** Loads the list again through the screen that last loaded it into rootView. */
    public static void reload(View rootView) {
        ((DrawsListHost) rootView.getTag()).loadDraws();
    }

    public static String getLastDrawId(View rootView) {
        return ((DrawsListHost) rootView.getTag()).getListState().lastDrawId;
    }

    public static void addNewDraw(final Activity activity, AppConfig config, final String database, int[] primaryColors,
                                  int[] secondaryColors, String drawDate, String numbers, View rootView,
                                  final DrawsListHost host, boolean hasAccess) {
        // Without access, nothing happens and no message is shown.
        if (!hasAccess) {
            return;
        }
        // One slot each for the id, the date, numbersCount numbers and the joker, so 8 slots when
        // numbersCount is 5. All are empty, so the id field is editable.
        String[] values = new String[config.drawSettings.numbersCount + 3];
        Arrays.fill(values, "");
        showDrawDialog(activity, config, activity.getString(R.string.addNewDraw), values, true, draw -> {
            SQLiteDatabase db = AppPreferences.openDatabase(activity, config, database);
            // An empty numbers result means DrawStore did not store the draw, which is reported as
            // an existing draw; only a stored draw reloads the list.
            boolean stored = new DrawStore(db).insertDraw(draw).numbers.length > 0;
            db.close();
            if (stored) {
                host.loadDraws();
            } else {
                MessageHelper.show(activity, activity.getString(R.string.drawExistsMsg));
            }
        });
    }

    /**
     * A dialog with the draw's id, date, numbers and joker (values in that order). When editable,
     * saving hands the draw to onSave if the config's rules allow it, else says what they allow.
     * The id can be changed only in a new draw.
     */
    public static void showDrawDialog(final Activity activity, final AppConfig config, String title, String[] values,
                                      boolean editable, final Consumer<JSONObject> onSave) {
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText[] fields = new EditText[values.length];
        for (int i = 0; i < values.length; i++) {
            fields[i] = new EditText(activity);
            fields[i].setText(values[i]);
            fields[i].setHint(i == 0 ? R.string.drawId : i == 1 ? R.string.drawDate
                    : i == values.length - 1 ? R.string.bonusNumber : R.string.number);
            // Each field is editable when the dialog is, except the id, which is editable only
            // when values[0] is empty: editing draw 123 leaves its id fixed.
            fields[i].setEnabled(editable && (i > 0 || values[0].isEmpty()));
            form.addView(fields[i]);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setView(form)
                .setNegativeButton(android.R.string.cancel, null);
        if (editable) {
            builder.setPositiveButton(R.string.save, (dialog, which) -> {
                String[] texts = new String[fields.length];
                for (int i = 0; i < fields.length; i++) {
                    // Trimmed, so a field holding only spaces counts as empty and checkDraw skips
                    // it.
                    texts[i] = fields[i].getText().toString().trim();
                }
                JSONObject draw = checkDraw(config.drawSettings, texts);
                // The dialog closes on either button, so an invalid draw is not stored and the
                // typed values are lost.
                if (draw == null) {
                    AppConfig.DrawSettings settings = config.drawSettings;
                    MessageHelper.show(activity, activity.getString(R.string.invalidDrawMsg,
                            settings.maxSelected, settings.maxNumber, settings.maxBonusNumber));
                } else {
                    onSave.accept(draw);
                }
            });
        }
        builder.show();
    }

    /**
     * The draw the values give, or null when the settings rule it out: a positive id, a
     * yyyy-MM-dd date, between minSelected and maxSelected different numbers from 1 to maxNumber,
     * and between minBonusSelected and maxBonusSelected jokers from 1 to maxBonusNumber.
     */
    static JSONObject checkDraw(AppConfig.DrawSettings settings, String[] values) {
        try {
            Set<Integer> numbers = new LinkedHashSet<>();
            int given = 0;
            // Indexes 2 to numbersCount+1 are the number fields. Empty ones are skipped rather
            // than rejected, so the count bounds decide how many may stay blank.
            for (int i = 2; i < 2 + settings.numbersCount; i++) {
                if (!values[i].isEmpty()) {
                    given++;
                    // The set drops repeats, so a size below given means a number was typed twice:
                    // 3, 3, 7, 9 gives given 4 but a set of size 3, and the draw is refused.
                    numbers.add(inRange(values[i], settings.maxNumber));
                }
            }
            String joker = values[2 + settings.numbersCount];
            // Only one joker can be typed, so jokers is 0 or 1, and the bonus bounds only decide
            // whether a joker is required or refused.
            int jokers = joker.isEmpty() ? 0 : 1;
            // Only the date's shape is checked, not whether it is a real day. A non-numeric id
            // throws, and the catch below turns that into null.
            if (Integer.parseInt(values[0]) < 1 || !values[1].matches("\\d{4}-\\d{2}-\\d{2}") || numbers.size() != given
                    || given < settings.minSelected || given > settings.maxSelected
                    || jokers < settings.minBonusSelected || jokers > settings.maxBonusSelected) {
                return null;
            }
            return new JSONObject().put("drawID", values[0]).put("drawDate", values[1])
                    .put("numbers", new JSONArray(numbers)).put("bonus", jokers == 0 ? 0 : inRange(joker, settings.maxBonusNumber));
        } catch (NumberFormatException | JSONException e) {
            return null;
        }
    }

    private static int inRange(String value, int max) {
        int number = Integer.parseInt(value);
        if (number < 1 || number > max) {
            // Out-of-range values reuse NumberFormatException so that checkDraw's one catch covers
            // them too; with max 45, both "46" and "0" throw.
            throw new NumberFormatException(value);
        }
        return number;
    }

    /** Asks for a number and lists only the draws that hold it; an empty answer lists all again. */
    public static void search(final Activity activity, AppConfig config, String database, View rootView,
                              final DrawsListHost host) {
        final EditText number = new EditText(activity);
        number.setHint(R.string.searchHint);
        new AlertDialog.Builder(activity).setTitle(R.string.search).setView(number)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.search, (dialog, which) -> {
                    ListState state = stateOf(host);
                    String text = number.getText().toString().trim();
                    // Blank input clears the filter. Cancel leaves the state and the list as they
                    // were.
                    state.filter = text.isEmpty() ? null : text;
                    host.setListState(state);
                    host.loadDraws();
                }).show();
    }
}
