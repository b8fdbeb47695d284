/*
 * Parses the filter settings from JSON text into fixed fields that FilterCalculator reads for each
 * filter.
 */
package com.jallevo.educatednumbers;

import org.json.JSONException;
import org.json.JSONObject;

/** The generator's filters, as the defaultFilters text of the draw settings gives them. */
public class FilterSettings {
    public final boolean checkSmallBig;
    /**
     * The least count each side, small and big, must hold for a draw to pass.
     */
    public final int minCountSmallBig;
    public final boolean checkOddEven;
    public final int minCountOddEven;
    public final boolean filterNumbersSummmaries;
    /**
     * True keeps draws whose sum lies inside the min and max, false keeps those outside; the
     * difference flag below works the same way.
     */
    public final boolean filterNumbersSumInclude;
    public final int minNumbersSum;
    public final int maxNumbersSum;
    public final boolean filterDiffrenceSummmaries;
    public final boolean filterDiffrenceSumInclude;
    public final int minDiffrenceSum;
    public final int maxDiffrenceSum;

    public FilterSettings(String filters) throws JSONException {
        // Every key is required: getBoolean and getInt throw JSONException when a key is absent or
        // cannot be read as that type, and no defaults apply.
        JSONObject json = new JSONObject(filters);
        checkSmallBig = json.getBoolean("checkSmallBig");
        minCountSmallBig = json.getInt("minCountSmallBig");
        checkOddEven = json.getBoolean("checkOddEven");
        minCountOddEven = json.getInt("minCountOddEven");
        filterNumbersSummmaries = json.getBoolean("filterNumbersSummmaries");
        filterNumbersSumInclude = json.getBoolean("filterNumbersSumInclude");
        minNumbersSum = json.getInt("minNumbersSum");
        maxNumbersSum = json.getInt("maxNumbersSum");
        filterDiffrenceSummmaries = json.getBoolean("filterDiffrenceSummmaries");
        filterDiffrenceSumInclude = json.getBoolean("filterDiffrenceSumInclude");
        minDiffrenceSum = json.getInt("minDiffrenceSum");
        maxDiffrenceSum = json.getInt("maxDiffrenceSum");
    }
}
