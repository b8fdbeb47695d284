/*
 * Measures how the generator's filters would have judged past draws. calculateFilters reads each
 * stored draw's numbers up to a given draw id, sorts them, and asks passes about every filter id
 * in the range, adding each answer to a FilterResult. A filter that the settings switch off gets
 * null from passes, so it gets no entry at all.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;

import java.util.Arrays;

public class FilterCalculator {
    public static final int FILTER_SMALL_BIG = 1;
    public static final int FILTER_ODD_EVEN = 2;
    public static final int FILTER_NUMBERS_SUM = 3;
    public static final int FILTER_DIFFERENCE_SUM = 4;

    /**
     * Counts, over the stored draws up to maxDrawId, how many pass each filter from firstFilterId
     * to lastFilterId that the settings (the default filters when null) switch on.
     */
    public static FilterResult calculateFilters(Context context, AppConfig config, String database, int maxDrawId,
                                                int firstFilterId, int lastFilterId, FilterSettings settings,
                                                boolean showProgress) {
        try {
            if (settings == null) {
                settings = new FilterSettings(config.drawSettings.defaultFilters);
            }
        } catch (JSONException e) {
            // A defaultFilters text that is absent or malformed becomes an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        FilterResult result = new FilterResult();
        SQLiteDatabase db = AppPreferences.openDatabase(context, config, database);
        // Each group is one draw, so every row holds at least one number.
        Cursor cursor = db.rawQuery("select group_concat(number) from drawsnumbers where draw_id <= ? group by draw_id",
                new String[]{String.valueOf(maxDrawId)});
        while (cursor.moveToNext()) {
            // group_concat gives no fixed order, so the numbers are sorted; the difference filter
            // relies on the smallest and largest being at the ends.
            int[] numbers = Arrays.stream(cursor.getString(0).split(",")).mapToInt(Integer::parseInt).sorted().toArray();
            result.drawsCount++;
            for (int filterId = firstFilterId; filterId <= lastFilterId; filterId++) {
                Boolean passed = passes(filterId, settings, numbers, config.drawSettings.maxNumber);
                if (passed != null) {
                    // Merging 0 when a draw fails still creates the entry, so every enabled filter
                    // appears even when no draw passed.
                    result.passedCounts.merge(filterId, passed ? 1 : 0, Integer::sum);
                }
            }
        }
        cursor.close();
        db.close();
        return result;
    }

    /** Whether the sorted numbers pass the filter, or null when the settings switch it off. */
    private static Boolean passes(int filterId, FilterSettings settings, int[] numbers, int maxNumber) {
        switch (filterId) {
            case FILTER_SMALL_BIG:
                if (!settings.checkSmallBig) return null;
                // Small means at most half of maxNumber, rounded down: with maxNumber 45 that is 1
                // to 22. Both the small side and the big side must reach the minimum count.
                long small = Arrays.stream(numbers).filter(n -> n <= maxNumber / 2).count();
                return small >= settings.minCountSmallBig && numbers.length - small >= settings.minCountSmallBig;
            case FILTER_ODD_EVEN:
                if (!settings.checkOddEven) return null;
                long odd = Arrays.stream(numbers).filter(n -> n % 2 == 1).count();
                // Five numbers with three odd pass a minimum of 2 but fail a minimum of 3.
                return odd >= settings.minCountOddEven && numbers.length - odd >= settings.minCountOddEven;
            case FILTER_NUMBERS_SUM:
                if (!settings.filterNumbersSummmaries) return null;
                int sum = Arrays.stream(numbers).sum();
                // Include keeps sums inside the range, otherwise only sums outside it pass: for
                // the range 100 to 150, a sum of 120 passes with include and fails without it.
                return (sum >= settings.minNumbersSum && sum <= settings.maxNumbersSum) == settings.filterNumbersSumInclude;
            case FILTER_DIFFERENCE_SUM:
                if (!settings.filterDiffrenceSummmaries) return null;
                // The differences of the sorted numbers add up to the largest less the smallest.
                int difference = numbers[numbers.length - 1] - numbers[0];
                return (difference >= settings.minDiffrenceSum && difference <= settings.maxDiffrenceSum) == settings.filterDiffrenceSumInclude;
            default:
                return null;
        }
    }
}
