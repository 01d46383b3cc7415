/*
 * Copies the standalone month and weekday names of a DateFormatSymbols into a map from TextStyle
 * to a map of field value (as Long) to text. Each fill method builds a full, a short and a narrow
 * map in one pass and skips empty names. It then hands the maps to putStandalone, which writes
 * only the standalone styles and leaves any other style in styleMap as it was.
 */
package j$.time.format;

import java.text.DateFormatSymbols;
import java.time.format.TextStyle;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Puts the standalone month and weekday texts of DateFormatSymbols into a style map of
 * DateTimeTextProvider.
 */
final class DesugarDateTimeTextProviderHelper {
    private DesugarDateTimeTextProviderHelper() {
    }

    /** Months: array index 0 is January, MONTH_OF_YEAR 1. */
    static void fillWithStandaloneMonthStyleMap(Map<TextStyle, Map<Long, String>> styleMap, DateFormatSymbols symbols, Locale locale) {
        String[] months = symbols.getMonths();
        String[] shortMonths = symbols.getShortMonths();
        Map<Long, String> fullMap = new HashMap<>();
        Map<Long, String> shortMap = new HashMap<>();
        Map<Long, String> narrowMap = new HashMap<>();
        // An empty name gets no key, so a blank thirteenth entry that getMonths can return is
        // dropped this way.
        for (int i = 0; i < months.length; i++) {
            if (!months[i].isEmpty()) {
                fullMap.put((long) (i + 1), months[i]);
                // The narrow text is the first code point of the full name, so "January" gives
                // "J". charCount keeps both halves of a surrogate pair when a name starts with
                // one.
                narrowMap.put((long) (i + 1), months[i].substring(0, Character.charCount(months[i].codePointAt(0))));
            }
            // The length check lets the short array be shorter than the full one.
            if (i < shortMonths.length && !shortMonths[i].isEmpty()) {
                shortMap.put((long) (i + 1), shortMonths[i]);
            }
        }
        putStandalone(styleMap, fullMap, shortMap, narrowMap);
    }

    /** Weekdays: Calendar's index 1 is Sunday, DAY_OF_WEEK 1 is Monday. */
    static void fillWithStandaloneDayOfWeekStyleMap(Map<TextStyle, Map<Long, String>> styleMap, DateFormatSymbols symbols, Locale locale) {
        String[] weekdays = symbols.getWeekdays();
        String[] shortWeekdays = symbols.getShortWeekdays();
        Map<Long, String> fullMap = new HashMap<>();
        Map<Long, String> shortMap = new HashMap<>();
        Map<Long, String> narrowMap = new HashMap<>();
        for (long day = 1; day <= 7; day++) {
            // Maps Monday-first values to Calendar's Sunday-first indexes: day 1 gives 1 % 7 + 1 =
            // 2 (Calendar.MONDAY), and day 7 gives 0 + 1 = 1 (Calendar.SUNDAY). Index 0 of the
            // arrays is never read.
            int index = (int) (day % 7) + 1;
            if (!weekdays[index].isEmpty()) {
                fullMap.put(day, weekdays[index]);
                narrowMap.put(day, weekdays[index].substring(0, Character.charCount(weekdays[index].codePointAt(0))));
            }
            if (!shortWeekdays[index].isEmpty()) {
                shortMap.put(day, shortWeekdays[index]);
            }
        }
        putStandalone(styleMap, fullMap, shortMap, narrowMap);
    }

    private static void putStandalone(Map<TextStyle, Map<Long, String>> styleMap, Map<Long, String> fullMap, Map<Long, String> shortMap, Map<Long, String> narrowMap) {
        // The narrow map is filled in the same branch as the full map, so it is non-empty exactly
        // when the full map is. An empty map never replaces an entry already in styleMap.
        if (!fullMap.isEmpty()) {
            styleMap.put(TextStyle.FULL_STANDALONE, fullMap);
            styleMap.put(TextStyle.NARROW_STANDALONE, narrowMap);
        }
        if (!shortMap.isEmpty()) {
            styleMap.put(TextStyle.SHORT_STANDALONE, shortMap);
        }
    }
}
