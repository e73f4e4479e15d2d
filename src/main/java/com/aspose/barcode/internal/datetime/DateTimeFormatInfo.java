/*
 * Holds the culture-dependent text used to format dates and times: designators, separators, day,
 * month and era names, and the standard format patterns. A new instance starts with fixed
 * defaults, and setters replace them until the instance is flagged read-only, after which the
 * guarded setters throw. getInstance and getService let the class act as its own FormatProvider,
 * falling back to the current thread culture when no provider supplies one. Copies are built field
 * by field through the setters in copyInfo, and createReadOnly flips the flag only after that copy
 * is complete. The calendar is resolved lazily from the culture name the first time it is needed.
 */
package com.aspose.barcode.internal.datetime;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.IGraphicsObject;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Format settings object that answers service requests for its own type, so an instance can be
 * passed anywhere a FormatProvider is expected and fetched back through getService.
 */
@AnnotationMarker
public final class DateTimeFormatInfo implements IGraphicsObject,
                                                 com.aspose.barcode.internal.datetime.FormatProvider, Cloneable {
    /**
     * Text of the InvalidOperationException raised by guarded setters; those setters spell out the
     * same literal rather than reading this constant.
     */
    private static final String readOnlyMessage = "This instance is read only";
    /**
     * Seven entries with Sunday at index 0, matching the 0..6 range checked by
     * getAbbreviatedDayName and validateDayNames.
     */
    private static final String[] defaultAbbreviatedDayNames = new String[]{"Sun", "Mon",
                                                                            "Tue", "Wed",
                                                                            "Thu",
                                                                            "Fri",
                                                                            "Sat"
    };
    private static final String[] defaultDayNames = new String[]{"Sunday", "Monday",
                                                                 "Tuesday",
                                                                 "Wednesday",
                                                                 "Thursday", "Friday",
                                                                 "Saturday"
    };
    /**
     * Thirteen entries, the last left blank, so month - 1 stays in range for every month from 1 to
     * 13 and the array passes validateMonthNames, which demands exactly 13.
     */
    private static final String[] defaultAbbreviatedMonthNames = new String[]{"Jan",
                                                                              "Feb",
                                                                              "Mar",
                                                                              "Apr",
                                                                              "May",
                                                                              "Jun",
                                                                              "Jul",
                                                                              "Aug",
                                                                              "Sep",
                                                                              "Oct",
                                                                              "Nov",
                                                                              "Dec",
                                                                              ""
    };

    private static final String[] defaultMonthNames = new String[]{"January", "February",
                                                                   "March", "April", "May",
                                                                   "June", "July", "August",
                                                                   "September", "October",
                                                                   "November", "December",
                                                                   ""
    };
    /**
     * Two-letter day names, Sunday first, returned by getShortestDayName for indexes 0 to 6.
     */
    static String[] defaultShortestDayNames = new String[]{"Su", "Mo", "Tu", "We", "Th",
                                                           "Fr", "Sa"
    };

    /**
     * Built on first call to getInvariantInfo and reused afterwards.
     */
    private static DateTimeFormatInfo invariantInfo;
    /**
     * Returned by getSortableFractionPattern; there is no setter, so every instance reports the
     * same pattern.
     */
    private static final String sortableFractionPattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss.fffffffK";

    /**
     * When true, the guarded setters and the name-array validators throw
     * InvalidOperationException; only the constructor, createReadOnly and deepClone assign it.
     */
    private boolean readOnly;
    private String amDesignator;
    private String pmDesignator;
    private String dateSeparator;
    private String timeSeparator;
    private String shortDatePattern;
    private String longDatePattern;
    private String shortTimePattern;
    private String longTimePattern;
    private String monthDayPattern;
    private String yearMonthPattern;
    private String fullDateTimePattern;
    private String rfc1123Pattern;

    private String sortableDateTimePattern;
    private String universalSortableDateTimePattern;
    private int firstDayOfWeek;
    /**
     * Stays null until getCalendar resolves it from the culture or setCalendar supplies one.
     */
    private Calendar calendar = null;
    private int calendarWeekRule;

    /**
     * Day arrays hold 7 names indexed 0..6 from Sunday; month arrays hold 13 names indexed month -
     * 1.
     */
    private String[] abbreviatedDayNames;
    private String[] dayNames;
    private String[] monthNames;
    private String[] abbreviatedMonthNames;


    /**
     * These plural pattern lists are assigned only by initPatterns, so they stay null on every
     * instance except the invariant one.
     */
    private String[] shortDatePatterns;
    private String[] longDatePatterns;


    private String[] shortTimePatterns;
    private String[] longTimePatterns;


    private String[] monthDayPatterns;
    private String[] yearMonthPatterns;
    private String[] shortestDayNames;

    private int unusedInt;
    private boolean unusedFlagO;
    private boolean unusedFlagP;


    /**
     * Opaque integer that is copied by copyInfo and compared by equals; nothing in this class
     * reads its bits.
     */
    private int formatFlags;
    /**
     * Culture name used by getCalendar to choose a calendar; when null, the thread culture's name
     * is used instead.
     */
    private String cultureName;

    private boolean dirty;
    private String cachedKey;
    private String cachedValue;

    /**
     * Era names are parallel to the array from getCalendar().getEras(): the name at index i
     * belongs to the era id at index i.
     */
    private String[] eraNames;
    private String[] abbreviatedEraNames;
    private String[] optionalDayNames;
    private String[] optionalMonthNames;
    private int[] eraIds;

    private String[] optionalPatterns;
    /**
     * Genitive month names start out as the same arrays as the plain month names and keep the same
     * 13-entry rule.
     */
    private String[] monthGenitiveNames;
    private String[] abbreviatedMonthGenitiveNames;
    private String[] optionalNames;
    private String nativePattern;
    /**
     * The single-character standard format names recognised for date and time formatting.
     */
    private static final char[] standardFormatSpecifiers = new char[]{'d'
            , 'D'
            , 'f'
            , 'F', 'g', 'G',
            'm', 'M', 'o', 'O',
            'r', 'R', 's', 't',
            'T', 'u', 'U', 'y',
            'Y'
    };
    String[] additionalPatterns;
    /**
     * Maps a format character to its list of patterns; read by getCharacterFormat and copied into
     * a new map by copyInfo.
     */
    HashMap<Character, String[]> characterFormats;


    /**
     * Package-private constructor that lets the caller fix the read-only flag up front; every
     * other field gets the defaults below.
     */
    DateTimeFormatInfo(boolean readOnly) {
        this.readOnly = readOnly;
        amDesignator = "AM";
        pmDesignator = "PM";
        dateSeparator = "/";
        timeSeparator = ":";
        shortDatePattern = "MM/dd/yyyy";
        longDatePattern = "dddd, dd MMMM yyyy";
        shortTimePattern = "HH:mm";
        // The default long time pattern carries a trailing z, while the invariant list set in
        // initPatterns has "HH:mm:ss" without it.
        longTimePattern = "HH:mm:ss z";
        monthDayPattern = "MMMM dd";
        yearMonthPattern = "MMMM, yyyy";
        fullDateTimePattern = "dddd, dd MMMM yyyy HH:mm:ss zzz";
        rfc1123Pattern = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";

        sortableDateTimePattern = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
        universalSortableDateTimePattern = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";

        // 0 picks Sunday, the first entry in the default day arrays.
        firstDayOfWeek = 0;
        // The static default arrays are shared by reference here; the name setters swap in a fresh
        // copy instead of writing into them, so this class never changes the shared defaults.
        abbreviatedDayNames = defaultAbbreviatedDayNames;
        dayNames = defaultDayNames;
        abbreviatedMonthNames = defaultAbbreviatedMonthNames;
        monthNames = defaultMonthNames;
        abbreviatedMonthGenitiveNames = defaultAbbreviatedMonthNames;
        monthGenitiveNames = defaultMonthNames;
        shortestDayNames = defaultShortestDayNames;
    }


    /**
     * Public constructor; the result is writable, so every setter accepts values.
     */
    public DateTimeFormatInfo() {
        this(false);
    }

    /**
     * Asks the provider for a DateTimeFormatInfo service and casts the answer; a null provider or
     * a null answer falls back to the thread culture's settings.
     */
    public static DateTimeFormatInfo getInstance(
            com.aspose.barcode.internal.datetime.FormatProvider provider) {
        if (provider != null) {
            DateTimeFormatInfo dtfi = (DateTimeFormatInfo) provider
                    .getService(com.aspose.barcode.internal.util.BitUtil
                            .typeOf(DateTimeFormatInfo.class));
            if (dtfi != null) {
                return dtfi;
            }
        }
        return getCurrentInfo();
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Clones first, while the copy is still writable so copyInfo's guarded setters succeed, and
     * only then flips the flag; reversing the order would make the copy throw.
     */
    public static DateTimeFormatInfo createReadOnly(DateTimeFormatInfo dtfi) {
        DateTimeFormatInfo newDtfi = (DateTimeFormatInfo) dtfi.deepClone();
        newDtfi.readOnly = true;
        return newDtfi;
    }

    @Override
    public Object deepClone() {
        DateTimeFormatInfo dtfi = (DateTimeFormatInfo) this.copyInfo();
        dtfi.setCalendar(this.getCalendar());
        dtfi.readOnly = false;
        return dtfi;
    }

    @Override
    public Object getService(SystemType formatType) {
        return !formatType.isSameType(
                com.aspose.barcode.internal.util.BitUtil.typeOf(DateTimeFormatInfo.class))
                ? null
                : this;
    }

    /**
     * Finds the position of the era id in the calendar's era list and returns the name at the same
     * position. For example, with eras {1} and eraNames {"A.D."}, era 1 returns "A.D." and era 2
     * throws ArgumentOutOfRangeException.
     */
    public String getEraName(int era) {
        boolean flag = false;
        int[] eraIDs = this.getCalendar().getEras();
        int eraEntry = 0;

        for (; eraEntry < eraIDs.length; eraEntry++) {
            if (era == eraIDs[eraEntry]) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException(
                    "era", Integer.toString(era)
            );
        }

        return eraNames[eraEntry];
    }

    /**
     * Accepts 1 to 13 and indexes month - 1, so 3 yields "Mar" with the defaults and 13 yields the
     * blank thirteenth entry; 0 or 14 throws.
     */
    public String getAbbreviatedMonthName(int month) {
        if (month >= 1 && month <= 13) {
            return abbreviatedMonthNames[month - 1];
        }
        throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException();
    }

    /**
     * Returns the calendar era id whose full or abbreviated name matches eraName, or -1 when
     * nothing matches; a null name throws ArgumentNullException.
     */
    public int getEraFromName(String eraName) {
        if (eraName == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }

        String[] names = eraNames;
        int index = 0;

        // Loop through all instances of eraNames
        while (index < names.length) {
            // Matching is done by the current culture's CompareInfo with option flag 1L, and a
            // result of 0 counts as a match; the era id comes from the same index in the
            // calendar's era list.
            if (CultureInfo.getCurrentCulture().getCompareInfo()
                    .compare(eraName, names[index], 1L) == 0
            ) {
                return this.getCalendar().getEras()[index];
            }
            index++;
        }

        // Loop through all instances of abbreviatedEraNames
        names = abbreviatedEraNames;
        index = 0;

        while (index < names.length) {
            if (CultureInfo.getCurrentCulture().getCompareInfo()
                    .compare(eraName, names[index], 1L) == 0
            ) {
                return this.getCalendar().getEras()[index];
            }
            index++;
        }

        return -1;
    }

    /**
     * Same lookup as getEraName, but returns the entry at the matching index of
     * abbreviatedEraNames.
     */
    public String getAbbreviatedEraName(int era) {
        boolean flag = false;
        int[] eraIds = this.getCalendar().getEras();
        int i = 0;

        for (; i < eraIds.length; i++) {
            if (era == eraIds[i]) {
                flag = true;
                break;
            }
        }

        if (!flag) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException(
                    "era", Integer.toString(era)
            );
        }
        return abbreviatedEraNames[i];
    }

    public String getMonthName(int month) {
        if (month >= 1 && month <= 13) {
            return monthNames[month - 1];
        }
        throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException();
    }

    /**
     * Returns a fresh copy, unlike getAbbreviatedDayNames, so the caller can change it without
     * touching this instance.
     */
    public String[] cloneAbbreviatedDayNames() {
        return this.copyArray(this.getAbbreviatedDayNames());
    }

    /**
     * Delegates to applyAbbreviatedDayNames, which validates the array and stores a copy.
     */
    public void setAbbreviatedDayNames(String[] value) {
        this.applyAbbreviatedDayNames(value);
    }

    /**
     * Returns the stored array itself, so writing into the result changes this instance; use the
     * clone variant for a private copy.
     */
    public String[] getAbbreviatedDayNames() {
        return abbreviatedDayNames;
    }

    /**
     * Validation checks the read-only flag, null, a length of 7 and null elements, all before the
     * field changes, so a rejected array leaves the old names in place.
     */
    void applyAbbreviatedDayNames(String[] value) {
        this.validateDayNames(value);
        this.abbreviatedDayNames = this.copyArray(value);
    }

    public String[] cloneAbbreviatedMonthNames() {
        return this.copyArray(this.getAbbreviatedMonthNames());
    }

    public void setAbbreviatedMonthNames(String[] value) {
        this.applyAbbreviatedMonthNames(value);
    }

    public String[] getAbbreviatedMonthNames() {
        return abbreviatedMonthNames;
    }

    /**
     * Same pattern for months: 13 non-null entries are required, and a copy is stored so later
     * changes to the caller's array have no effect here.
     */
    void applyAbbreviatedMonthNames(String[] value) {
        this.validateMonthNames(value);
        this.abbreviatedMonthNames = this.copyArray(value);
    }

    public String[] cloneDayNames() {
        return this.copyArray(this.getDayNames());
    }

    public void setDayNames(String[] value) {
        this.applyDayNames(value);
    }

    public String[] getDayNames() {
        return dayNames;
    }

    void applyDayNames(String[] value) {
        this.validateDayNames(value);
        this.dayNames = this.copyArray(value);
    }

    public String[] cloneMonthNames() {
        return this.copyArray(this.getMonthNames());
    }

    public void setMonthNames(String[] value) {
        this.applyMonthNames(value);
    }

    public String[] getMonthNames() {
        return monthNames;
    }

    void applyMonthNames(String[] value) {
        this.validateMonthNames(value);
        this.monthNames = this.copyArray(value);
    }

    /**
     * The getter hands back a copy, but the setter below stores the caller's array by reference
     * once it passes validation.
     */
    public String[] getAbbreviatedMonthGenitiveNames() {
        return this.copyArray(abbreviatedMonthGenitiveNames);
    }

    public void setAbbreviatedMonthGenitiveNames(String[] value) {
        this.validateMonthNames(value);
        abbreviatedMonthGenitiveNames = value;
    }

    public String[] getMonthGenitiveNames() {
        return this.copyArray(monthGenitiveNames);
    }

    public void setMonthGenitiveNames(String[] value) {
        this.validateMonthNames(value);
        monthGenitiveNames = value;
    }

    public String getNativeName() {
        return "";
    }

    /**
     * Returns a copy; the setter below validates 7 non-null entries and keeps the caller's array
     * as given.
     */
    public String[] getShortestDayNames() {
        return this.copyArray(shortestDayNames);
    }

    public void setShortestDayNames(String[] shortestDayNames) {
        this.validateDayNames(shortestDayNames);
        this.shortestDayNames = shortestDayNames;
    }

    public String getAmDesignator() {
        return amDesignator;
    }

    /**
     * Every guarded setter checks read-only before null, so on a read-only instance even a null
     * argument raises InvalidOperationException rather than ArgumentNullException.
     */
    public void setAmDesignator(String amDesignator) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (amDesignator == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.amDesignator = amDesignator;
    }

    public String getPmDesignator() {
        return pmDesignator;
    }

    public void setPmDesignator(String pmDesignator) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (pmDesignator == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.pmDesignator = pmDesignator;
    }

    public String getDateSeparator() {
        return dateSeparator;
    }

    public void setDateSeparator(String dateSeparator) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (dateSeparator == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.dateSeparator = dateSeparator;
    }

    public String getTimeSeparator() {
        return timeSeparator;
    }

    public void setTimeSeparator(String timeSeparator) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (timeSeparator == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.timeSeparator = timeSeparator;
    }

    public String getLongDatePattern() {
        return longDatePattern;
    }

    public void setLongDatePattern(String longDatePattern) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (longDatePattern == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.longDatePattern = longDatePattern;
    }

    public String getShortDatePattern() {
        return shortDatePattern;
    }

    public void setShortDatePattern(String shortDatePattern) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (shortDatePattern == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.shortDatePattern = shortDatePattern;
    }

    public String getShortTimePattern() {
        return shortTimePattern;
    }

    public void setShortTimePattern(String shortTimePattern) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (shortTimePattern == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.shortTimePattern = shortTimePattern;
    }

    public String getLongTimePattern() {
        return longTimePattern;
    }

    public void setLongTimePattern(String longTimePattern) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (longTimePattern == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.longTimePattern = longTimePattern;
    }

    public String getMonthDayPattern() {
        return monthDayPattern;
    }

    public void setMonthDayPattern(String monthDayPattern) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (monthDayPattern == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.monthDayPattern = monthDayPattern;
    }

    public String getYearMonthPattern() {
        return yearMonthPattern;
    }

    public void setYearMonthPattern(String yearMonthPattern) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (yearMonthPattern == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.yearMonthPattern = yearMonthPattern;
    }

    public String getFullDateTimePattern() {
        return fullDateTimePattern;
    }

    public void setFullDateTimePattern(String fullDateTimePattern) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (fullDateTimePattern == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        this.fullDateTimePattern = fullDateTimePattern;
    }

    /**
     * Reads the settings of the current thread's culture on each call; nothing is cached here.
     */
    public static DateTimeFormatInfo getCurrentInfo() {
        return CultureInfo.getThreadCulture().getDateTimeFormat();
    }

    /**
     * The invariant instance is made read-only first and then filled by initPatterns, which writes
     * fields directly and so is not blocked by the read-only guard.
     */
    public static DateTimeFormatInfo getInvariantInfo() {
        if (invariantInfo == null) {
            invariantInfo = DateTimeFormatInfo.createReadOnly(new DateTimeFormatInfo());
            invariantInfo.initPatterns();
        }
        return invariantInfo;
    }

    public int getFirstDayOfWeek() {
        return firstDayOfWeek;
    }

    /**
     * Accepts only 0 to 6, the same index range as the day-name arrays; anything else throws
     * ArgumentOutOfRangeException.
     */
    public void setFirstDayOfWeek(int firstDayOfWeek) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (firstDayOfWeek < 0 || firstDayOfWeek > 6) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException();
        }
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * Resolves the calendar once, from cultureName or else the thread culture's name, and caches
     * it, so later changes to either do not affect this instance.
     */
    public Calendar getCalendar() {
        if (calendar == null) {
            String str = this.getCultureName();
            if (str == null) {
                str = CultureInfo.getThreadCulture().getName();
            }
            calendar = CultureInfo.getCultureInfo(str).getCalendar();
        }
        return calendar;
    }

    /**
     * Replaces the cached calendar; null is rejected, so getCalendar's lazy lookup never runs
     * again afterwards.
     */
    public void setCalendar(Calendar value) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        calendar = value;
    }

    public int getCalendarWeekRule() {
        return calendarWeekRule;
    }

    /**
     * Stores any int; no range is checked, unlike setFirstDayOfWeek.
     */
    public void setCalendarWeekRule(int value) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        calendarWeekRule = value;
    }

    /**
     * Assigns directly, with no read-only or null check; copyInfo and the two sortable-pattern
     * setters below work the same way.
     */
    public void setRfc1123Pattern(String rfc1123Pattern) {

        this.rfc1123Pattern = rfc1123Pattern;
    }

    public String getRfc1123Pattern() {

        return rfc1123Pattern;
    }

    public String getSortableFractionPattern() {
        return sortableFractionPattern;
    }

    public void setSortableDateTimePattern(String sortableDateTimePattern) {
        this.sortableDateTimePattern = sortableDateTimePattern;
    }

    public String getSortableDateTimePattern() {

        return sortableDateTimePattern;
    }

    public void setUniversalSortableDateTimePattern(String universalSortableDateTimePattern) {
        this.universalSortableDateTimePattern = universalSortableDateTimePattern;
    }

    public String getUniversalSortableDateTimePattern() {

        return universalSortableDateTimePattern;
    }

    /**
     * Returns a copy when patterns are set and null otherwise, so copyInfo passes null through
     * unchanged.
     */
    public String[] getAdditionalPatterns() {
        if (additionalPatterns != null) {
            return this.copyArray(additionalPatterns);
        }
        return null;
    }

    public void setAdditionalPatterns(String[] additionalPatterns) {
        this.additionalPatterns = additionalPatterns;
    }

    /**
     * Stores the map reference as given; copyInfo gives each clone a map of its own.
     */
    public void setCharacterFormats(
            HashMap<Character, String[]> characterFormats) {
        this.characterFormats = characterFormats;
    }

    /**
     * The char key is boxed to Character for the lookup, and a character with no entry yields
     * null.
     */
    public String[] getCharacterFormat(char key) {

        return characterFormats.get(key);
    }

    /**
     * Index 0 is Sunday with the defaults; values outside 0..6 throw before the array is touched.
     */
    public String getDayName(int dayofweek) {
        if (dayofweek < 0 || dayofweek > 6) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException();
        }
        return dayNames[dayofweek];
    }

    public String getAbbreviatedDayName(int dayofweek) {
        if (dayofweek < 0 || dayofweek > 6) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException();
        }
        return abbreviatedDayNames[dayofweek];
    }

    /**
     * Fills the plural pattern lists used by the invariant instance; the short time list offers
     * 24-hour and 12-hour forms with and without leading zeros.
     */
    private void initPatterns() {
        shortDatePatterns = new String[]{"MM/dd/yyyy"};
        longDatePatterns = new String[]{"dddd, dd MMMM yyyy"};
        longTimePatterns = new String[]{"HH:mm:ss"};
        shortTimePatterns = new String[]{"HH:mm", "hh:mm tt", "H:mm", "h:mm tt"};
        monthDayPatterns = new String[]{"MMMM dd"};
        yearMonthPatterns = new String[]{"yyyy MMMM"};
    }

    /**
     * Builds every pairing of first and second names joined by a space, first-part major. For
     * example, {"a","b"} with {"x","y"} gives {"a x","a y","b x","b y"}. Null in either argument
     * gives null, and an empty side gives an empty array.
     */
    static String[] combineNames(String[] firstPart, String[] secondPart) {
        if (firstPart != null && secondPart != null) {
            int n = 0;
            String[] returnVal = new String[firstPart.length * secondPart.length];
            for (String first : firstPart) {
                for (String second : secondPart) {
                    returnVal[
                            n++] = StringUtil.concat(new String[]{first, " ",
                                                                  second});

                }
            }
            return returnVal;
        }
        return null;
    }

    /**
     * Same 0..6 range check as getDayName, applied to the shortest-name array.
     */
    public String getShortestDayName(int dayOfWeek) {
        int index = dayOfWeek;
        if (index < 0 || index > 6) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException();
        }
        return shortestDayNames[index];
    }

    /**
     * Common checks for every 7-entry day-name setter: writable, non-null, exactly 7 entries, and
     * no null entry.
     */
    private void validateDayNames(String[] dayNames) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (dayNames == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        if (dayNames.length != 7) {
            throw new ArgumentException(
                    "An array with exactly 7 elements is required"
            );
        }

        // Searches the whole array for a null entry; a non-negative result is the position
        // reported in the exception message.
        int i = com.aspose.barcode.internal.arrays.SystemArray.indexOf(dayNames,
                                                                         (Object) null,
                                                                         0,
                                                                         dayNames.length);
        if (i >= 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException(StringUtil
                                                                                            .format("Element at index {0} is null",
                                                                                                    new Object[]{
                                                                                                            Integer
                                                                                                                    .valueOf(i)}));
        }
    }

    /**
     * Month counterpart of validateDayNames, requiring exactly 13 non-null entries.
     */
    private void validateMonthNames(String[] monthNames) {
        if (this.isReadOnly()) {
            throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException(
                    "This instance is read only"
            );
        }
        if (monthNames == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();
        }
        if (monthNames.length != 13) {
            throw new ArgumentException(
                    "An array with exactly 13 elements is required"
            );
        }

        int i = com.aspose.barcode.internal.arrays.SystemArray.indexOf(monthNames,
                                                                         (Object) null,
                                                                         0,
                                                                         monthNames.length);
        if (i >= 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException(StringUtil
                                                                                            .format("Element at index {0} is null",
                                                                                                    new Object[]{
                                                                                                            Integer
                                                                                                                    .valueOf(i)}));
        }
    }

    /**
     * Builds a writable instance and copies each setting through its public setter, so the same
     * validation that guards callers also applies to the copy. The calendar and culture name are
     * not copied here; deepClone handles the calendar.
     */
    protected Object copyInfo() {
        DateTimeFormatInfo dtfi = new DateTimeFormatInfo(false);
        dtfi.setCalendarWeekRule(this.getCalendarWeekRule());
        dtfi.setFirstDayOfWeek(this.getFirstDayOfWeek());
        // The null checks matter: setEraNames turns null into the default {"A.D."}, so calling it
        // unconditionally would give the copy an era name the source never had.
        if (eraNames != null) {
            dtfi.setEraNames(eraNames);
        }
        if (abbreviatedEraNames != null) {
            dtfi.setAbbreviatedEraNames(abbreviatedEraNames);
        }
        // The clone and copying getters supply fresh arrays; the genitive and shortest setters
        // keep whatever array they are given, so passing copies keeps the two instances
        // independent.
        dtfi.setAbbreviatedDayNames(this.cloneAbbreviatedDayNames());
        dtfi.setAbbreviatedMonthGenitiveNames(this.getAbbreviatedMonthGenitiveNames());
        dtfi.setAbbreviatedMonthNames(this.cloneAbbreviatedMonthNames());
        dtfi.setDayNames(this.cloneDayNames());
        dtfi.setMonthGenitiveNames(this.getMonthGenitiveNames());
        dtfi.setMonthNames(this.cloneMonthNames());
        dtfi.setShortestDayNames(this.getShortestDayNames());

        dtfi.setAmDesignator(this.getAmDesignator());
        dtfi.setPmDesignator(this.getPmDesignator());
        dtfi.setDateSeparator(this.getDateSeparator());
        dtfi.setTimeSeparator(this.getTimeSeparator());
        dtfi.setFullDateTimePattern(this.getFullDateTimePattern());
        dtfi.setLongDatePattern(this.getLongDatePattern());
        dtfi.setLongTimePattern(this.getLongTimePattern());
        dtfi.setShortDatePattern(this.getShortDatePattern());
        dtfi.setShortTimePattern(this.getShortTimePattern());
        dtfi.setRfc1123Pattern(this.getRfc1123Pattern());
        dtfi.setUniversalSortableDateTimePattern(this.getUniversalSortableDateTimePattern());
        dtfi.setSortableDateTimePattern(this.getSortableDateTimePattern());
        dtfi.setMonthDayPattern(this.getMonthDayPattern());
        dtfi.setYearMonthPattern(this.getYearMonthPattern());

        dtfi.setAdditionalPatterns(this.getAdditionalPatterns());

        // The new map has its own entries, but the String[] values inside are the same array
        // objects as in the source.
        if (this.characterFormats != null) {
            dtfi.setCharacterFormats(
                    new HashMap<Character, String[]>(this.characterFormats)
            );
        }

        dtfi.setFormatFlags(this.getFormatFlags());

        return dtfi;
    }

    public int getFormatFlags() {
        return formatFlags;
    }

    public void setFormatFlags(int formatFlags) {
        this.formatFlags = formatFlags;
    }

    String getCultureName() {
        return cultureName;
    }

    void setCultureName(String cultureName) {
        this.cultureName = cultureName;
    }

    /**
     * A null or empty argument falls back to {"A.D."}; otherwise a copy is stored. For example,
     * setEraNames(new String[0]) leaves eraNames as {"A.D."}. No read-only check is made.
     */
    public void setEraNames(String[] eras) {
        if (eras == null || eras.length <= 0) {
            eraNames = new String[]{"A.D."};
        } else {
            eraNames = copyArray(eras);
        }
    }

    /**
     * Same fallback rule, with {"AD"} as the default abbreviation.
     */
    public void setAbbreviatedEraNames(String[] abbrevEras) {
        if (abbrevEras == null || abbrevEras.length <= 0) {
            abbreviatedEraNames = new String[]{"AD"};
        } else {
            abbreviatedEraNames = copyArray(abbrevEras);
        }
    }

    /**
     * Null yields null, and a zero-length array is returned as is, since it has no elements to
     * change; any other array is copied element by element into a new array.
     */
    private String[] copyArray(String[] src) {
        if (src == null) {
            return null;
        }
        int count = src.length;
        if (count == 0) {
            return src;
        }
        String[] dst = new String[count];
        System.arraycopy(src, 0, dst, 0, count);
        return dst;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof DateTimeFormatInfo)) {
            return false;
        }
        DateTimeFormatInfo dtfi = (DateTimeFormatInfo) obj;
        return this.getFormatFlags() == dtfi.getFormatFlags() && this.getCalendarWeekRule() == dtfi
                .getCalendarWeekRule() && this.getFirstDayOfWeek() == dtfi.getFirstDayOfWeek() && Arrays
                .equals(eraNames, dtfi.eraNames) && Arrays
                .equals(abbreviatedEraNames, dtfi.abbreviatedEraNames) &&
                Arrays.equals(this.cloneAbbreviatedDayNames(), dtfi
                        .cloneAbbreviatedDayNames()) && Arrays
                        .equals(this.getAbbreviatedMonthGenitiveNames(), dtfi
                                .getAbbreviatedMonthGenitiveNames()) &&
                Arrays.equals(this.cloneAbbreviatedMonthNames(), dtfi
                        .cloneAbbreviatedMonthNames()) && Arrays
                        .equals(this.cloneDayNames(),
                                dtfi.cloneDayNames()) && Arrays
                        .equals(this.getMonthGenitiveNames(), dtfi.getMonthGenitiveNames()) &&
                Arrays.equals(this.cloneMonthNames(), dtfi.cloneMonthNames()) && Arrays
                        .equals(this.getShortestDayNames(),
                                dtfi.getShortestDayNames()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getAmDesignator(), dtfi.getAmDesignator()) &&
                com.aspose.barcode.internal.arrays.StringUtil.equals(this.getPmDesignator(), dtfi
                        .getPmDesignator()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getDateSeparator(),
                                dtfi.getDateSeparator()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getTimeSeparator(), dtfi.getTimeSeparator()) &&
                com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getFullDateTimePattern(),
                                dtfi.getFullDateTimePattern()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getLongDatePattern(), dtfi.getLongDatePattern()) &&
                com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getLongTimePattern(), dtfi.getLongTimePattern()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getShortDatePattern(), dtfi.getShortDatePattern()) &&
                com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getShortTimePattern(), dtfi.getShortTimePattern()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getRfc1123Pattern(), dtfi.getRfc1123Pattern()) &&
                com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getUniversalSortableDateTimePattern(),
                                dtfi.getUniversalSortableDateTimePattern()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getSortableDateTimePattern(),
                                dtfi.getSortableDateTimePattern()) &&
                com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getMonthDayPattern(), dtfi.getMonthDayPattern()) && com.aspose.barcode.internal.arrays.StringUtil
                        .equals(this.getYearMonthPattern(), dtfi.getYearMonthPattern()) &&
                Arrays.equals(this.getAdditionalPatterns(),
                              dtfi.getAdditionalPatterns());
    }

    @Override
    public int hashCode() {
        // The read-only flag and the cached calendar are left out of the hash, as they are in
        // equals.
        int hash = 0;

        hash = 31 * hash + (this.amDesignator != null ? this.amDesignator.hashCode() : 0);
        hash = 31 * hash + (this.pmDesignator != null ? this.pmDesignator.hashCode() : 0);
        hash = 31 * hash + (this.dateSeparator != null ? this.dateSeparator.hashCode() : 0);
        hash = 31 * hash + (this.timeSeparator != null ? this.timeSeparator.hashCode() : 0);
        hash = 31 * hash + (this.shortDatePattern != null ? this.shortDatePattern.hashCode() : 0);
        hash = 31 * hash + (this.longDatePattern != null ? this.longDatePattern.hashCode() : 0);
        hash = 31 * hash + (this.shortTimePattern != null ? this.shortTimePattern.hashCode() : 0);
        hash = 31 * hash + (this.longTimePattern != null ? this.longTimePattern.hashCode() : 0);
        hash = 31 * hash + (this.monthDayPattern != null ? this.monthDayPattern.hashCode() : 0);
        hash = 31 * hash + (this.yearMonthPattern != null ? this.yearMonthPattern.hashCode() : 0);
        hash = 31 * hash + (this.fullDateTimePattern != null ? this.fullDateTimePattern.hashCode() : 0);
        hash = 31 * hash + (this.rfc1123Pattern != null ? this.rfc1123Pattern.hashCode() : 0);
        hash = 31 * hash + (this.sortableDateTimePattern != null ? this.sortableDateTimePattern
                .hashCode() : 0);
        hash = 31 * hash + (this.universalSortableDateTimePattern != null ? this.universalSortableDateTimePattern
                .hashCode() : 0);
        // Int fields are added as they are, and booleans further down count as 1 or 0.
        hash = 31 * hash + this.firstDayOfWeek;
        hash = 31 * hash + this.calendarWeekRule;
        // Arrays.hashCode hashes array contents rather than identity, so two equal arrays held in
        // separate objects give the same value.
        hash = 31 * hash + (this.abbreviatedDayNames != null ? Arrays.hashCode(this.abbreviatedDayNames)
                : 0);
        hash = 31 * hash + (this.dayNames != null ? Arrays.hashCode(this.dayNames) : 0);
        hash = 31 * hash + (this.monthNames != null ? Arrays.hashCode(this.monthNames) : 0);
        hash = 31 * hash + (this.abbreviatedMonthNames != null ? Arrays
                .hashCode(this.abbreviatedMonthNames) : 0);
        hash = 31 * hash + (this.shortDatePatterns != null ? Arrays.hashCode(this.shortDatePatterns)
                : 0);
        hash = 31 * hash + (this.longDatePatterns != null ? Arrays.hashCode(this.longDatePatterns) : 0);
        hash = 31 * hash + (this.shortTimePatterns != null ? Arrays.hashCode(this.shortTimePatterns)
                : 0);
        hash = 31 * hash + (this.longTimePatterns != null ? Arrays.hashCode(this.longTimePatterns) : 0);
        hash = 31 * hash + (this.monthDayPatterns != null ? Arrays.hashCode(this.monthDayPatterns) : 0);
        hash = 31 * hash + (this.yearMonthPatterns != null ? Arrays.hashCode(this.yearMonthPatterns)
                : 0);
        hash = 31 * hash + (this.shortestDayNames != null ? Arrays.hashCode(this.shortestDayNames) : 0);
        hash = 31 * hash + this.unusedInt;
        hash = 31 * hash + (this.unusedFlagO ? 1 : 0);
        hash = 31 * hash + (this.unusedFlagP ? 1 : 0);
        hash = 31 * hash + this.formatFlags;
        hash = 31 * hash + (this.dirty ? 1 : 0);
        hash = 31 * hash + (this.cachedKey != null ? this.cachedKey.hashCode() : 0);
        hash = 31 * hash + (this.cachedValue != null ? this.cachedValue.hashCode() : 0);
        hash = 31 * hash + (this.eraNames != null ? Arrays.hashCode(this.eraNames) : 0);
        hash = 31 * hash + (this.abbreviatedEraNames != null ? Arrays
                .hashCode(this.abbreviatedEraNames) : 0);
        hash = 31 * hash + (this.optionalDayNames != null ? Arrays
                .hashCode(this.optionalDayNames) : 0);
        hash = 31 * hash + (this.optionalMonthNames != null ? Arrays
                .hashCode(this.optionalMonthNames) : 0);
        hash = 31 * hash + (this.eraIds != null ? Arrays.hashCode(this.eraIds) : 0);
        hash = 31 * hash + (this.optionalPatterns != null ? Arrays
                .hashCode(this.optionalPatterns) : 0);
        hash = 31 * hash + (this.monthGenitiveNames != null ? Arrays
                .hashCode(this.monthGenitiveNames) : 0);
        hash = 31 * hash + (this.abbreviatedMonthGenitiveNames != null ? Arrays
                .hashCode(this.abbreviatedMonthGenitiveNames) : 0);
        hash = 31 * hash + (this.optionalNames != null ? Arrays.hashCode(this.optionalNames) : 0);
        hash = 31 * hash + (this.nativePattern != null ? this.nativePattern.hashCode() : 0);
        hash = 31 * hash + (this.additionalPatterns != null ? Arrays
                .hashCode(this.additionalPatterns) : 0);
        // The map's hash is derived from its entries, and each String[] value there is hashed by
        // identity.
        hash = 31 * hash + (this.characterFormats != null ? this.characterFormats.hashCode() : 0);
        return hash;
    }
}
