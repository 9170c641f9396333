/*
 * Formats epoch milliseconds with SimpleDateFormat in the default time zone, building a new
 * formatter on each call.
 */
package sapna.choudhary.ke.gane.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The month's full name in the given locale, e.g. "February".
     */
    public static String getMonthFullNameFromMilliSecs(long milliSecs, Locale locale) {
        return new SimpleDateFormat("MMMM", locale).format(new Date(milliSecs));
    }

    public static String getYearFromMilliSecs(long milliSecs) {
        // Locale.ENGLISH keeps the year in Western digits whatever the device language.
        return new SimpleDateFormat("yyyy", Locale.ENGLISH).format(new Date(milliSecs));
    }
}
