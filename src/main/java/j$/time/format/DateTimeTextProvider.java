/*
 * Turns numeric values of four ChronoField fields (era, month of year, day of week, AM/PM) into
 * locale text read from java.text.DateFormatSymbols, and caches that text per field and locale.
 * getText asks findStore for a store; findStore looks in a shared ConcurrentMap keyed by a (field,
 * locale) pair and builds the store with createStore on a miss. createStore maps each TextStyle to
 * a value-to-text map, and LocaleStore looks the value up in the map for the requested style. Any
 * other field caches an empty string, which getText answers with null.
 */
package j$.time.format;

import java.time.chrono.Chronology;
import java.time.chrono.IsoChronology;
import java.time.temporal.ChronoField;
import java.time.format.TextStyle;
import java.time.temporal.TemporalField;
import java.util.concurrent.ConcurrentHashMap;

import java.text.DateFormatSymbols;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

class DateTimeTextProvider {
    /**
     * Shared by all callers and threads. Values are LocaleStore objects, or the empty-string
     * marker for unsupported fields. Nothing here removes entries, so the map gains one entry per
     * distinct field and locale asked for.
     */
    private static final ConcurrentMap CACHE = new ConcurrentHashMap(16, 0.75f, 2);
    private static final Comparator COMPARATOR = new TextLengthComparator();
    private static final DateTimeTextProvider INSTANCE = new DateTimeTextProvider();

    /* Sorts text entries so that longer texts come first */
    static final class TextLengthComparator implements Comparator {
        TextLengthComparator() {
        }

        /**
         * Raw Comparator bridge: casts both arguments to Map.Entry and defers to the typed
         * overload, so comparing anything else throws ClassCastException.
         */
        public final int compare(Object first, Object second) {
            return compare((Map.Entry) first, (Map.Entry) second);
        }

        /**
         * Subtracts the first key's length from the second's, so longer keys sort first. Example:
         * "January" against "Jan" gives 3 - 7 = -4, putting "January" ahead. Lengths are
         * non-negative, so the subtraction cannot overflow.
         */
        public int compare(Map.Entry<String, Long> entry, Map.Entry<String, Long> entry2) {
            return entry2.getKey().length() - entry.getKey().length();
        }
    }

    /**
     * Holds the text for one field and locale. valueTextMap answers value-to-text lookups per
     * style, and parsable holds the same pairs inverted into text-to-value entries, with the
     * longest text first.
     */
    static final class LocaleStore {
        private final Map<TextStyle, List<Map.Entry<String, Long>>> parsable;
        private final Map<TextStyle, Map<Long, String>> valueTextMap;

        LocaleStore(Map<TextStyle, Map<Long, String>> map) {
            this.valueTextMap = map;
            Map styleEntries = new HashMap();
            List allEntries = new ArrayList();
            // Within one style the entries are keyed by text, so two values with the same text
            // collapse into one entry, whichever the HashMap visits last.
            for (Map.Entry<TextStyle, Map<Long, String>> entry : map.entrySet()) {
                Map textEntries = new HashMap();
                for (Map.Entry<Long, String> entry2 : entry.getValue().entrySet()) {
                    textEntries.put(entry2.getValue(), DateTimeTextProvider.createEntry(entry2.getValue(), entry2.getKey()));
                }
                List entries = new ArrayList(textEntries.values());
                Collections.sort(entries, DateTimeTextProvider.COMPARATOR);
                styleEntries.put(entry.getKey(), entries);
                // The null style key collects the entries of every style. The same text can appear
                // more than once in it, as it does for eras, where FULL and SHORT share one map.
                allEntries.addAll(entries);
                styleEntries.put(null, allEntries);
            }
            // Sorted once after the loop, because appending lists that are each sorted does not
            // give a sorted combined list.
            Collections.sort(allEntries, DateTimeTextProvider.COMPARATOR);
            this.parsable = styleEntries;
        }

        /**
         * Returns null when the style has no map or the value has no text.
         */
        String getText(long j, TextStyle textStyle) {
            Map map = (Map) this.valueTextMap.get(textStyle);
            return map != null ? (String) map.get(Long.valueOf(j)) : null;
        }
    }

    public String getText(TemporalField temporalField, long j, TextStyle textStyle, Locale locale) {
        Object findStore = findStore(temporalField, locale);
        return findStore instanceof LocaleStore ? ((LocaleStore) findStore).getText(j, textStyle) : null;
    }

    /**
     * With a non-ISO chronology, a ChronoField gets null. Fields that are not ChronoField
     * instances are looked up for any chronology.
     */
    public String getText(Chronology chronology, TemporalField temporalField, long j, TextStyle textStyle, Locale locale) {
        return (chronology == IsoChronology.INSTANCE || !(temporalField instanceof ChronoField)) ? getText(temporalField, j, textStyle, locale) : null;
    }

    private Object findStore(TemporalField temporalField, Locale locale) {
        // SimpleImmutableEntry compares by key and value, so a new pair for the same field and
        // locale finds the cached store.
        Object key = createEntry(temporalField, locale);
        ConcurrentMap concurrentMap = CACHE;
        Object store = concurrentMap.get(key);
        if (store != null) {
            return store;
        }
        // Two threads that miss at the same time may both build a store. putIfAbsent keeps the
        // first one inserted, and the re-read returns that one to both callers.
        concurrentMap.putIfAbsent(key, createStore(temporalField, locale));
        return concurrentMap.get(key);
    }

    private Object createStore(TemporalField temporalField, Locale locale) {
        Map styleMap = new HashMap();
        DateFormatSymbols symbols;
        int i;
        Object create;
        if (temporalField == ChronoField.ERA) {
            symbols = DateFormatSymbols.getInstance(locale);
            Map<Long, String> fullMap = new HashMap<>();
            Map<Long, String> narrowMap = new HashMap<>();
            String[] eras = symbols.getEras();
            i = 0;
            while (i < eras.length) {
                // Empty era names are skipped, which also keeps firstCodePoint away from an empty
                // string. Each era's value is its array index.
                if (!eras[i].isEmpty()) {
                    long j = (long) i;
                    fullMap.put(j, eras[i]);
                    narrowMap.put(j, firstCodePoint(eras[i]));
                }
                i++;
            }
            if (!fullMap.isEmpty()) {
                styleMap.put(TextStyle.FULL, fullMap);
                styleMap.put(TextStyle.SHORT, fullMap);
                styleMap.put(TextStyle.NARROW, narrowMap);
            }
            create = new LocaleStore(styleMap);
        } else if (temporalField == ChronoField.MONTH_OF_YEAR) {
            symbols = DateFormatSymbols.getInstance(locale);
            // The helper receives styleMap before the puts below. For FULL and NARROW, and for
            // SHORT when shortMap is not empty, the maps built here replace anything stored under
            // those keys.
            DesugarDateTimeTextProviderHelper.fillWithStandaloneMonthStyleMap(styleMap, symbols, locale);
            Map<Long, String> fullMap = new HashMap<>();
            Map<Long, String> narrowMap = new HashMap<>();
            String[] months = symbols.getMonths();
            for (i = 0; i < months.length; i++) {
                if (!months[i].isEmpty()) {
                    // Month values are one-based: months[0] becomes 1 and months[11] becomes 12.
                    // Empty slots, such as the usually empty thirteenth entry, are left out.
                    long j2 = (long) (i + 1);
                    fullMap.put(j2, months[i]);
                    narrowMap.put(j2, firstCodePoint(months[i]));
                }
            }
            if (!fullMap.isEmpty()) {
                styleMap.put(TextStyle.FULL, fullMap);
                styleMap.put(TextStyle.NARROW, narrowMap);
            }
            Map<Long, String> shortMap = new HashMap<>();
            String[] shortMonths = symbols.getShortMonths();
            for (i = 0; i < shortMonths.length; i++) {
                if (!shortMonths[i].isEmpty()) {
                    shortMap.put(Long.valueOf((long) (i + 1)), shortMonths[i]);
                }
            }
            if (!shortMap.isEmpty()) {
                styleMap.put(TextStyle.SHORT, shortMap);
            }
            create = new LocaleStore(styleMap);
        } else if (temporalField == ChronoField.DAY_OF_WEEK) {
            symbols = DateFormatSymbols.getInstance(locale);
            DesugarDateTimeTextProviderHelper.fillWithStandaloneDayOfWeekStyleMap(styleMap, symbols, locale);
            Map<Long, String> dayMap = new HashMap<>();
            String[] weekdays = symbols.getWeekdays();
            // getWeekdays uses Calendar numbering: index 0 is unused and index 1 is Sunday. The
            // keys are ISO day numbers, with 1 for Monday, so key n reads index n + 1 and key 7
            // wraps round to index 1.
            dayMap.put(Long.valueOf(1), weekdays[2]);
            dayMap.put(Long.valueOf(2), weekdays[3]);
            dayMap.put(Long.valueOf(3), weekdays[4]);
            dayMap.put(Long.valueOf(4), weekdays[5]);
            dayMap.put(Long.valueOf(5), weekdays[6]);
            dayMap.put(Long.valueOf(6), weekdays[7]);
            dayMap.put(Long.valueOf(7), weekdays[1]);
            styleMap.put(TextStyle.FULL, dayMap);
            dayMap = new HashMap<>();
            // Each narrow form is the first code point of the full name, with the same index shift
            // as above.
            dayMap.put(Long.valueOf(1), firstCodePoint(weekdays[2]));
            dayMap.put(Long.valueOf(2), firstCodePoint(weekdays[3]));
            dayMap.put(Long.valueOf(3), firstCodePoint(weekdays[4]));
            dayMap.put(Long.valueOf(4), firstCodePoint(weekdays[5]));
            dayMap.put(Long.valueOf(5), firstCodePoint(weekdays[6]));
            dayMap.put(Long.valueOf(6), firstCodePoint(weekdays[7]));
            dayMap.put(Long.valueOf(7), firstCodePoint(weekdays[1]));
            styleMap.put(TextStyle.NARROW, dayMap);
            dayMap = new HashMap<>();
            String[] shortWeekdays = symbols.getShortWeekdays();
            dayMap.put(Long.valueOf(1), shortWeekdays[2]);
            dayMap.put(Long.valueOf(2), shortWeekdays[3]);
            dayMap.put(Long.valueOf(3), shortWeekdays[4]);
            dayMap.put(Long.valueOf(4), shortWeekdays[5]);
            dayMap.put(Long.valueOf(5), shortWeekdays[6]);
            dayMap.put(Long.valueOf(6), shortWeekdays[7]);
            dayMap.put(Long.valueOf(7), shortWeekdays[1]);
            styleMap.put(TextStyle.SHORT, dayMap);
            create = new LocaleStore(styleMap);
        } else if (temporalField == ChronoField.AMPM_OF_DAY) {
            symbols = DateFormatSymbols.getInstance(locale);
            Map<Long, String> fullMap = new HashMap<>();
            Map<Long, String> narrowMap = new HashMap<>();
            String[] amPmStrings = symbols.getAmPmStrings();
            for (i = 0; i < amPmStrings.length; i++) {
                if (!amPmStrings[i].isEmpty()) {
                    // Values 0 and 1 follow the order of getAmPmStrings, AM then PM. As with eras,
                    // FULL and SHORT share one map.
                    long j3 = (long) i;
                    fullMap.put(j3, amPmStrings[i]);
                    narrowMap.put(j3, firstCodePoint(amPmStrings[i]));
                }
            }
            if (!fullMap.isEmpty()) {
                styleMap.put(TextStyle.FULL, fullMap);
                styleMap.put(TextStyle.SHORT, fullMap);
                styleMap.put(TextStyle.NARROW, narrowMap);
            }
            create = new LocaleStore(styleMap);
        } else {
            // Fields without text cache this marker, so later lookups for them do not call
            // createStore again.
            create = "";
        }
        return create;
    }

    private static String firstCodePoint(String str) {
        // Takes the first code point rather than the first char, so a character stored as a
        // surrogate pair keeps both of its chars. Throws on an empty string.
        return str.substring(0, Character.charCount(str.codePointAt(0)));
    }

    /**
     * Makes the immutable pairs used both as cache keys and as text-to-value entries.
     */
    private static Map.Entry createEntry(Object key, Object value) {
        return new AbstractMap.SimpleImmutableEntry(key, value);
    }
}
