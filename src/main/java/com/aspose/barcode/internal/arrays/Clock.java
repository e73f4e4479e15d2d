/*
 * Represents a date-time as a tick count plus a kind flag, and converts through LocalDateTime for
 * field access, formatting and parsing. toTicks and toLocalDateTime treat the count as a
 * wall-clock reading with no zone. A real zone enters only in toInstant, fromInstant and the
 * offset branch of formatting: UTC for kind 1 and the system default zone otherwise. Arithmetic,
 * equality and ordering work on raw ticks and ignore the kind. Parsing tries the ISO forms first
 * and then a fixed list of patterns, translated by the same .NET-letter mapper that formatting
 * uses.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time value counted in ticks of 100 ns from 0001-01-01 00:00:00, with a kind: 0
 * unspecified, 1 UTC, 2 local time. Instances are mutable only through copyTo.
 */
public final class Clock implements Comparable<Clock> {
    /**
     * Tick count at 1970-01-01T00:00, the point that java.time epoch seconds count from. toTicks
     * adds it and toLocalDateTime subtracts it, so toTicks of that moment is exactly this value.
     */
    private static final long EPOCH_TICKS = 621355968000000000L;
    /**
     * Largest tick count the constructor accepts. Every path that builds a Clock is checked
     * against it, including add and parsing.
     */
    private static final long MAX_TICKS = 3155378975999999999L;
    /**
     * copyTo can overwrite any Clock, these shared constants included, which is why parseExact
     * hands out a copy of MIN_VALUE rather than the instance.
     */
    public static final Clock MIN_VALUE = new Clock(0L);
    public static final Clock MAX_VALUE = new Clock(MAX_TICKS);
    /**
     * parse tries these in order and the first match wins. Square brackets pass through
     * javaPattern unchanged and act as java.time optional sections, so "[:ss]" accepts a time with
     * or without seconds. For example, "2024-05" fails "yyyy-M-d" for lack of a day and then
     * matches "yyyy-MM" as midnight on 1 May 2024.
     */
    private static final String[] PARSE_PATTERNS = { "M/d/yyyy H:mm[:ss]", "M/d/yyyy h:mm[:ss] tt", "M/d/yyyy",
            "yyyy/M/d H:mm[:ss]", "yyyy/M/d", "yyyy-M-d H:mm[:ss]", "yyyy-M-d", "yyyy-MM", "yyyy" };

    private long ticks;
    /**
     * Any value other than 1 is treated as local time when converting to or from an instant.
     */
    private int kind;

    public Clock() {
        this(0L);
    }

    public Clock(long ticks) {
        this(ticks, 0);
    }

    /**
     * The kind is stored as given, with no check of its value.
     */
    public Clock(long ticks, int kind) {
        if (ticks < 0 || ticks > MAX_TICKS)
            throw new ArgumentOutOfRangeException("ticks");
        this.ticks = ticks;
        this.kind = kind;
    }

    public Clock(int year, int month, int day) {
        this(year, month, day, 0, 0, 0, 0);
    }

    public Clock(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, 0);
    }

    public Clock(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        // Milliseconds are turned into nanoseconds. LocalDateTime.of throws DateTimeException for
        // any out-of-range field, for example month 13, or millisecond 1000, which becomes
        // 1,000,000,000 ns.
        this(toTicks(LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000)), 0);
    }

    private static long toTicks(LocalDateTime t) {
        long seconds = t.toEpochSecond(ZoneOffset.UTC);
        // Example: 1970-01-01T00:00:01.5 gives EPOCH_TICKS + 10,000,000 + 5,000,000. Nanoseconds
        // below 100 are dropped by the integer division.
        return EPOCH_TICKS + seconds * 10000000L + t.getNano() / 100;
    }

    private LocalDateTime toLocalDateTime() {
        long t = ticks - EPOCH_TICKS;
        // floorDiv and floorMod keep the nanosecond part non-negative before 1970. t = -1 gives
        // second -1 and 9,999,999 × 100 = 999,999,900 ns, which is one tick before the epoch.
        // Plain / and % would instead give second 0 and a negative nano, which ofEpochSecond
        // rejects.
        return LocalDateTime.ofEpochSecond(Math.floorDiv(t, 10000000L), (int) Math.floorMod(t, 10000000L) * 100,
                ZoneOffset.UTC);
    }

    private static Clock fromInstant(Instant instant, int kind) {
        // The instant's wall clock is read in UTC for kind 1 and in the system zone otherwise.
        // Only that wall-clock reading is stored, so the instant is recovered through toInstant
        // with the same kind.
        LocalDateTime t = kind == 1 ? LocalDateTime.ofInstant(instant, ZoneOffset.UTC)
                : LocalDateTime.ofInstant(instant, ZoneId.systemDefault());
        return new Clock(toTicks(t), kind);
    }

    public static Clock now() {
        return fromInstant(Instant.now(), 2);
    }

    public static Clock fromTicks(long ticks) {
        return new Clock(ticks);
    }

    public static Clock fromDate(Date date) {
        // A Date is an instant, so it becomes local wall-clock ticks of kind 2, and toDate turns
        // it back into the same instant.
        return fromInstant(date.toInstant(), 2);
    }

    public static Date toDate(Clock clock) {
        return new Date(clock.getMillis());
    }

    public long getTicks() {
        return ticks;
    }

    public int getKind() {
        return kind;
    }

    /**
     * Milliseconds since 1970-01-01 UTC; unspecified and local values are taken as local time.
     */
    public long getMillis() {
        return toInstant().toEpochMilli();
    }

    private Instant toInstant() {
        LocalDateTime t = toLocalDateTime();
        // atZone resolves a wall time in a daylight-saving overlap to the earlier offset, and
        // moves one in a gap later by the gap's length, as java.time defines.
        return kind == 1 ? t.toInstant(ZoneOffset.UTC) : t.atZone(ZoneId.systemDefault()).toInstant();
    }

    public Clock toUtc() {
        // Even an already-UTC value comes back as a new object. Other kinds go through the
        // instant: local 10:00 in a +02:00 zone becomes 08:00 with kind 1.
        return kind == 1 ? copy() : fromInstant(toInstant(), 1);
    }

    /**
     * Each field getter rebuilds a LocalDateTime from the ticks, so reading several fields
     * converts several times.
     */
    public int getYear() {
        return toLocalDateTime().getYear();
    }

    public int getMonth() {
        return toLocalDateTime().getMonthValue();
    }

    public int getDay() {
        return toLocalDateTime().getDayOfMonth();
    }

    public int getHour() {
        return toLocalDateTime().getHour();
    }

    public int getMinute() {
        return toLocalDateTime().getMinute();
    }

    public int getSecond() {
        return toLocalDateTime().getSecond();
    }

    public Clock add(TimeSpan value) {
        // The kind is kept. A sum outside 0 to MAX_TICKS makes the constructor throw
        // ArgumentOutOfRangeException.
        return new Clock(ticks + value.getTicks(), kind);
    }

    public static Clock add(Clock clock, TimeSpan value) {
        return clock.add(value);
    }

    public static TimeSpan subtract(Clock a, Clock b) {
        // This is the raw tick difference, whatever the kinds. A UTC value and a local value of
        // the same instant can therefore differ by the zone offset.
        return new TimeSpan(a.ticks - b.ticks);
    }

    public static boolean isAfter(Clock a, Clock b) {
        return a.ticks > b.ticks;
    }

    public static boolean precedes(Clock a, Clock b) {
        return a.ticks < b.ticks;
    }

    public static boolean notEqual(Clock a, Clock b) {
        return a.ticks != b.ticks;
    }

    public Clock copy() {
        return new Clock(ticks, kind);
    }

    public void copyTo(Clock target) {
        // This is the only method that changes an existing instance; any holder of target sees the
        // new value.
        target.ticks = ticks;
        target.kind = kind;
    }

    /**
     * Compares the instants only, as the kind is not part of the value.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Clock && ((Clock) obj).ticks == ticks;
    }

    @Override
    public int hashCode() {
        // Hashes ticks alone, so it agrees with equals.
        return Long.hashCode(ticks);
    }

    @Override
    public int compareTo(Clock o) {
        // Orders by ticks alone, consistent with equals.
        return Long.compare(ticks, o.ticks);
    }

    /**
     * Custom format with .NET pattern letters (yyyy, MM, dd, HH, hh, mm, ss, fff, tt, zzz).
     */
    public String toFormatString(String format) {
        String p = javaPattern(format);
        TemporalAccessor t = toLocalDateTime();
        // The offset letters 'x' need zone data that a LocalDateTime lacks, so the value is
        // attached to UTC for kind 1, or to the system zone otherwise. Without this step the
        // formatter throws. For example, "yyyy-MM-dd zzz" becomes "yyyy-MM-dd xxx" and prints
        // "2024-05-01 +02:00".
        if (p.indexOf('x') >= 0 || p.indexOf('X') >= 0)
            t = toLocalDateTime().atZone(kind == 1 ? ZoneOffset.UTC : ZoneId.systemDefault()).toOffsetDateTime();
        // Locale.ROOT makes the AM/PM text independent of the default locale.
        return DateTimeFormatter.ofPattern(p, Locale.ROOT).format(t);
    }

    /**
     * Maps .NET pattern letters to java.time ones and quotes any other letter.
     */
    private static String javaPattern(String format) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            // Each f or F becomes one S, so "fff" prints milliseconds as "SSS".
            if (c == 'f' || c == 'F')
                sb.append('S');
            else if (c == 't') {
                // "t" and "tt" both collapse to a single 'a'.
                if (i + 1 < format.length() && format.charAt(i + 1) == 't')
                    i++;
                sb.append('a');
            } else if (c == 'z' || c == 'K') {
                // A run of z (z, zz or zzz) or a single K becomes one "xxx", an offset such as
                // +02:00. For "zzz" the loop consumes all three characters.
                while (c == 'z' && i + 1 < format.length() && format.charAt(i + 1) == 'z')
                    i++;
                sb.append("xxx");
            } else if (c == '\'') {
                // A quoted literal is copied with its quotes. An unterminated quote runs to the
                // end of the format, and an empty pair '' emits nothing. i lands on the closing
                // quote, so the loop resumes after it.
                int j = format.indexOf('\'', i + 1);
                if (j < 0)
                    j = format.length();
                if (j > i + 1)
                    sb.append('\'').append(format, i + 1, j).append('\'');
                i = j;
            } else if (Character.isLetter(c) && "yMdHhms".indexOf(c) < 0)
                sb.append('\'').append(c).append('\'');
            else
                sb.append(c);
        }
        return sb.toString();
    }

    /**
     * A null or empty format gives the general form of toString.
     */
    public String format(String format, FormatProvider provider) {
        return format == null || format.length() == 0 ? toString() : toFormatString(format);
    }

    public String toDateString() {
        // Prints wall-clock fields only, for example "2024-05-01 10:15:30".
        return toFormatString("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public String toString() {
        // For example, "05/01/2024 10:15:30".
        return toFormatString("MM/dd/yyyy HH:mm:ss");
    }

    public static Clock parse(String s) {
        return parse(s, null, 0);
    }

    public static Clock parse(String s, FormatProvider provider) {
        return parse(s, provider, 0);
    }

    /**
     * Takes ISO 8601 text (an offset gives local time) and the usual numeric date forms with an
     * optional time; a date alone is midnight. Anything else throws FormatException.
     */
    public static Clock parse(String s, FormatProvider provider, int styles) {
        // A null s throws NullPointerException here. An ISO value with an offset, such as
        // "2024-05-01T10:15:30+02:00", becomes the system-zone wall clock with kind 2.
        String t = s.trim();
        try {
            return fromInstant(OffsetDateTime.parse(t).toInstant(), 2);
        } catch (DateTimeParseException e) {
            // not ISO with an offset
        }
        try {
            // An ISO value without an offset, such as "2024-05-01T10:15:30", is kept as written,
            // with kind 0.
            return new Clock(toTicks(LocalDateTime.parse(t)));
        } catch (DateTimeParseException e) {
            // not ISO date-time
        }
        for (String p : PARSE_PATTERNS) {
            Clock[] result = new Clock[1];
            if (parseExact(t, p, provider, styles, result))
                return result[0];
        }
        throw new FormatException("String was not recognized as a valid DateTime.");
    }

    public static boolean parseExact(String s, String format, FormatProvider provider, int styles, Clock[] result) {
        try {
            // Uses the same translation as formatting, so a format accepted here prints the same
            // way in toFormatString.
            DateTimeFormatter f = DateTimeFormatter.ofPattern(javaPattern(format), Locale.ROOT);
            TemporalAccessor a = f.parse(s.trim());
            // Year is required: a pattern without one makes get throw, and the method returns
            // false. A missing month or day defaults to 1.
            LocalDateTime t = LocalDate.of(a.get(ChronoField.YEAR), a.isSupported(ChronoField.MONTH_OF_YEAR)
                    ? a.get(ChronoField.MONTH_OF_YEAR) : 1, a.isSupported(ChronoField.DAY_OF_MONTH)
                    ? a.get(ChronoField.DAY_OF_MONTH) : 1).atStartOfDay();
            // NANO_OF_DAY is present only when the pattern has a time. "5/1/2024 14:30" against
            // "M/d/yyyy H:mm[:ss]" adds 14 h 30 min to midnight.
            if (a.isSupported(ChronoField.NANO_OF_DAY))
                t = t.plusNanos(a.getLong(ChronoField.NANO_OF_DAY));
            result[0] = new Clock(toTicks(t));
            return true;
        } catch (RuntimeException e) {
            // On any runtime exception, the slot gets a copy of MIN_VALUE, so the caller never
            // finds null there and cannot alter the shared constant.
            result[0] = MIN_VALUE.copy();
            return false;
        }
    }
}
