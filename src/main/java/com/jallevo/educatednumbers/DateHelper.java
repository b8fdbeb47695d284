/*
 * Reformats stored yyyy-MM-dd dates for display and builds both formatters on each call. parse
 * reads only from the start, so text after a valid date is dropped.
 */
package com.jallevo.educatednumbers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateHelper {

    /** A yyyy-MM-dd date as it is shown to the user (dd/MM/yyyy); any other text as it is. */
    public static String formatDate(String date) {
        try {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
