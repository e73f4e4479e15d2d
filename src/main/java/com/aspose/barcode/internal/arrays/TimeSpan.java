/*
 * Signed duration stored as one long count of ticks, where ten thousand ticks make a millisecond,
 * with factories from day-to-millisecond components, scaled doubles and strings. Components are
 * summed by computeTicks, which reports overflow, and arithmetic results are checked in BigInteger
 * or BigDecimal before being narrowed to long. Parsing runs through the nested TimeSpanParser,
 * which reads the text left to right, keeps the first error code and converts through
 * computeTicks. The shared MAX_VALUE, MIN_VALUE and ZERO are registered by identity in a read-only
 * set, so copyTo refuses to overwrite them, while other instances can be changed through copyTo.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.exceptions3.TimeSpanRangeException;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.runtime.BaseRecord;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Equality, hashing and ordering use ticks alone; under compareTo a null argument ranks below any
 * instance.
 */
@AnnotationMarker
public class TimeSpan extends BaseRecord implements Comparable {
    /**
     * MAX_VALUE, MIN_VALUE and ZERO are shared; the static block adds them to READ_ONLY_VALUES so
     * copyTo rejects them as targets.
     */
    public static TimeSpan MAX_VALUE = new TimeSpan(Long.MAX_VALUE);
    public static TimeSpan MIN_VALUE = new TimeSpan(Long.MIN_VALUE);
    public static TimeSpan ZERO = new TimeSpan(0);
    /**
     * One tick is a ten-thousandth of a millisecond, so a second is 10,000,000 ticks and a day
     * 864,000,000,000 ticks.
     */
    public static final long TICKS_PER_DAY = 864000000000L;
    public static final long TICKS_PER_HOUR = 36000000000L;
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_MINUTE = 600000000L;
    public static final long TICKS_PER_SECOND = 10000000L;
    // Shared constants that must never be overwritten by copyTo.
    private static final Set<TimeSpan> READ_ONLY_VALUES = Collections.newSetFromMap(new IdentityHashMap<>());
    private long ticks;

    /**
     * Starts at zero ticks; parse uses it as a blank target.
     */
    public TimeSpan() {
    }

    public TimeSpan(long longVal) {
        this.ticks = longVal;
    }

    /**
     * Throws TimeSpanRangeException from computeTicks when the total overflows; the one-element
     * array only carries computeTicks' result back.
     */
    public TimeSpan(int hours, int minutes, int seconds) {
        long[] l = new long[]{this.ticks};
        TimeSpan.computeTicks(0, hours, minutes, seconds, 0, true, l);
        this.ticks = l[0];
    }

    public TimeSpan(int days, int hours, int minutes, int seconds) {
        long[] l = new long[]{this.ticks};
        TimeSpan.computeTicks(days, hours, minutes, seconds, 0, true, l);
        this.ticks = l[0];
    }

    public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds) {
        long[] l = new long[]{this.ticks};
        TimeSpan.computeTicks(days, hours, minutes, seconds, milliseconds, true, l);
        this.ticks = l[0];
    }

    // Adds the day ticks and detects overflow by a change of sign.
    static boolean computeTicks(int days, int hours, int minutes, int seconds, int milliseconds, boolean throwOnError, long[] result) {
        // Example: days 1 and hours 2 give 7,200 s, that is 72,000,000,000 ticks, plus
        // 864,000,000,000 day ticks, for 936,000,000,000.
        boolean overflow = false;
        long totalSeconds = hours * 3600 + minutes * 60 + seconds;
        long totalMilliSeconds = totalSeconds * 1000L + (long)milliseconds;
        long totalTicks = totalMilliSeconds * TICKS_PER_MILLISECOND;
        // Zeroed first, so a failed call leaves 0 in result[0]; with throwOnError false the caller
        // gets false instead of an exception.
        result[0] = 0L;
        if (days > 0) {
            long daysTicks = (long)days * TICKS_PER_DAY;
            // With a negative time part and positive days the correct sum must grow, so a smaller
            // sum means the addition wrapped.
            if (totalTicks < 0L) {
                long old = totalTicks;
                overflow = old > (totalTicks += daysTicks);
            } else if ((totalTicks += daysTicks) < 0L) {
                overflow = true;
            }
        } else if (days < 0) {
            long daysTicks = (long)days * TICKS_PER_DAY;
            // Mirror case for negative days: two non-positive parts must not sum to a positive
            // value, and a positive time part must not grow when negative day ticks are added.
            if (totalTicks <= 0L) {
                if ((totalTicks += daysTicks) > 0L) {
                    overflow = true;
                }
            } else {
                long old = totalTicks;
                overflow = (totalTicks += daysTicks) > old;
            }
        }
        if (overflow) {
            if (throwOnError) {
                throw new TimeSpanRangeException("The timespan is too big or too small.");
            }
            return false;
        }
        result[0] = totalTicks;
        return true;
    }

    /**
     * Components truncate toward zero and keep the sign of ticks: -90 minutes (-54,000,000,000
     * ticks) gives getDays 0, getHours -1 and getMinutes -30.
     */
    public int getDays() {
        return (int)(this.ticks / TICKS_PER_DAY);
    }

    public int getHours() {
        return (int)(this.ticks % TICKS_PER_DAY / TICKS_PER_HOUR);
    }

    public int getMilliseconds() {
        return (int)(this.ticks % TICKS_PER_SECOND / TICKS_PER_MILLISECOND);
    }

    public int getMinutes() {
        return (int)(this.ticks % TICKS_PER_HOUR / TICKS_PER_MINUTE);
    }

    public int getSeconds() {
        return (int)(this.ticks % TICKS_PER_MINUTE / TICKS_PER_SECOND);
    }

    public long getTicks() {
        return this.ticks;
    }

    /**
     * The divisors equal the TICKS_PER_* constants; the results are fractional doubles and can
     * lose precision for very large tick counts.
     */
    public double getTotalDays() {
        return (double)this.ticks / 8.64E11;
    }

    public double getTotalHours() {
        return (double)this.ticks / 3.6E10;
    }

    public double getTotalMilliseconds() {
        return (double)this.ticks / 10000.0;
    }

    public double getTotalMinutes() {
        return (double)this.ticks / 6.0E8;
    }

    public double getTotalSeconds() {
        return (double)this.ticks / 1.0E7;
    }

    /**
     * The exact sum is formed in BigInteger and compared with Long.MAX_VALUE before longValue
     * narrows it.
     */
    public TimeSpan add2(TimeSpan ts) {
        BigInteger result = BigInteger.valueOf(ts.getTicks()).add(BigInteger.valueOf(this.ticks));
        if (result.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }
        return new TimeSpan(result.longValue());
    }

    /**
     * Both arguments must be non-null; the result is -1, 0 or 1 by tick count.
     */
    public static int compare(TimeSpan t1, TimeSpan t2) {
        if (t1.ticks < t2.ticks) {
            return -1;
        }
        if (t1.ticks > t2.ticks) {
            return 1;
        }
        return 0;
    }

    /**
     * A null value ranks below this instance, giving 1.
     */
    public int compareWith(TimeSpan value) {
        if (value == null) {
            return 1;
        }
        return TimeSpan.compare(this.copy(), value.copy());
    }

    public boolean isEqualTo(TimeSpan obj) {
        if (obj == null) {
            return false;
        }
        return obj.ticks == this.ticks;
    }

    /**
     * The absolute value of Long.MIN_VALUE is 2^63, one above Long.MAX_VALUE, so MIN_VALUE throws;
     * every other value gives its magnitude.
     */
    public TimeSpan getDuration() {
        BigInteger result = BigInteger.valueOf(this.ticks).abs();
        if (result.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0 || result.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0) {
            throw new OverflowException("This TimeSpan value is MinValue so you cannot get the duration.");
        }
        return new TimeSpan(result.longValue());
    }

    /**
     * True exactly when the other object is a TimeSpan with the same ticks, which matches
     * hashCode's use of ticks.
     */
    @Override
    public boolean equals(Object value) {
        if (!(value instanceof TimeSpan)) {
            return false;
        }
        return this.ticks == ((TimeSpan)value).ticks;
    }

    /**
     * Both arguments must be non-null, as for isEqualTicks and isNotEqual.
     */
    public static boolean areEqual(TimeSpan t1, TimeSpan t2) {
        return t1.ticks == t2.ticks;
    }

    public static TimeSpan fromDays(double value) {
        return TimeSpan.fromScaled(value, TICKS_PER_DAY);
    }

    public static TimeSpan fromHours(double value) {
        return TimeSpan.fromScaled(value, TICKS_PER_HOUR);
    }

    public static TimeSpan fromMinutes(double value) {
        return TimeSpan.fromScaled(value, TICKS_PER_MINUTE);
    }

    public static TimeSpan fromSeconds(double value) {
        return TimeSpan.fromScaled(value, TICKS_PER_SECOND);
    }

    public static TimeSpan fromMilliseconds(double value) {
        return TimeSpan.fromScaled(value, TICKS_PER_MILLISECOND);
    }

    // Rounds to whole milliseconds before converting to ticks.
    private static TimeSpan fromScaled(double value, long scale) {
        // NaN is rejected first, then infinities and values outside the long range; this range
        // test applies to the raw value before scaling.
        if (DoubleHelper.isNaN(value)) {
            throw new ArgumentException("Value cannot be NaN.", "value");
        }
        if (DoubleHelper.isNegativeInfinity(value) || DoubleHelper.isPositiveInfinity(value) || value < (double)MIN_VALUE.getTicks() || value > (double)MAX_VALUE.getTicks()) {
            throw new OverflowException("Outside range [MinValue,MaxValue]");
        }
        // scale / TICKS_PER_MILLISECOND is the whole number of milliseconds per unit, e.g. 1,000
        // for seconds and 86,400,000 for days, so newValue is in milliseconds.
        double newValue = value * (double)(scale / TICKS_PER_MILLISECOND);
        // Rounding mode 4 is half-up: fromSeconds(1.23456) gives about 1,234.56 ms, rounded to
        // 1,235 and multiplied to 12,350,000 ticks; fromMilliseconds(0.5) becomes 10,000 ticks.
        BigDecimal result = BigDecimal.valueOf(newValue).setScale(0, 4).multiply(BigDecimal.valueOf(TICKS_PER_MILLISECOND));
        // The exact BigDecimal product is bounded to the long range before longValue narrows it.
        if (result.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) > 0 || result.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) < 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }
        return new TimeSpan(result.longValue());
    }

    public static TimeSpan fromTicks(long ticks) {
        return new TimeSpan(ticks);
    }

    @Override
    public int hashCode() {
        return Int64Helper.hashCodeOf(this.ticks);
    }

    /**
     * Negating Long.MIN_VALUE would wrap back to itself, so that tick count is rejected.
     */
    public TimeSpan negate() {
        if (this.ticks == MIN_VALUE.ticks) {
            throw new OverflowException("This TimeSpan value is MinValue and cannot be negated.");
        }
        return new TimeSpan(-this.ticks);
    }

    /**
     * The parser stores a new TimeSpan in boxed[0], whose ticks are then copied into the fresh
     * result; with suppression off, bad input throws instead of returning false.
     */
    public static TimeSpan parse(String s) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        TimeSpan result = new TimeSpan();
        TimeSpanParser parser = new TimeSpanParser(s);
        TimeSpan[] boxed = new TimeSpan[]{result};
        parser.parseInto(false, boxed);
        boxed[0].copyTo(result);
        return result;
    }

    /**
     * result[0] must be a non-null TimeSpan that is not one of the shared constants, because it is
     * reset through copyTo before parsing. On success result[0] is replaced by a new object; on
     * failure it keeps the caller's object, set to zero ticks.
     */
    public static boolean tryParse(String s, TimeSpan[] result) {
        if (s == null) {
            ZERO.copyTo(result[0]);
            return false;
        }
        TimeSpanParser parser = new TimeSpanParser(s);
        return parser.parseInto(true, result);
    }

    /**
     * The exact difference is compared with Long.MIN_VALUE before longValue narrows it.
     */
    public TimeSpan subtract2(TimeSpan ts) {
        BigInteger result = BigInteger.valueOf(this.ticks).subtract(BigInteger.valueOf(ts.getTicks()));
        if (result.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0) {
            throw new OverflowException("Resulting timespan is too big.");
        }
        return new TimeSpan(result.longValue());
    }

    @Override
    public String toString() {
        // Builds [-][d.]hh:mm:ss[.fffffff] from absolute components so the sign appears once: 1
        // day 2 h 3 min 4.5 s gives 1.02:03:04.5000000, and -90 minutes gives -01:30:00.
        StringBuilder sb = new StringBuilder(14);
        if (this.ticks < 0L) {
            sb.append('-');
        }
        if (this.getDays() != 0) {
            sb.appendInt(Math.abs(this.getDays()));
            sb.append('.');
        }
        sb.append(Int32Utils.formatInt(Math.abs(this.getHours()), "D2"));
        sb.append(':');
        sb.append(Int32Utils.formatInt(Math.abs(this.getMinutes()), "D2"));
        sb.append(':');
        sb.append(Int32Utils.formatInt(Math.abs(this.getSeconds()), "D2"));
        // The sub-second ticks are printed, as seven digits, only when non-zero; 5,000,000 ticks
        // prints as 5000000.
        int fractions = (int)Math.abs(this.ticks % TICKS_PER_SECOND);
        if (fractions != 0) {
            sb.append('.');
            sb.append(Int32Utils.formatInt(fractions, "D7"));
        }
        return sb.toString();
    }

    /**
     * Returns null when either operand is null, otherwise the add2 result.
     */
    public static TimeSpan addSafe(TimeSpan ts1, TimeSpan ts2) {
        return ts1 == null || ts2 == null ? null : ts1.add2(ts2.copy());
    }

    /**
     * isEqualTicks and isNotEqual dereference both arguments, so neither may be null, while the
     * ordering helpers return false when either is null.
     */
    public static boolean isEqualTicks(TimeSpan ts1, TimeSpan ts2) {
        return ts1.ticks == ts2.ticks;
    }

    public static boolean isGreaterThan(TimeSpan ts1, TimeSpan ts2) {
        return ts1 != null && ts2 != null ? ts1.ticks > ts2.ticks : false;
    }

    public static boolean isGreaterThanOrEqual(TimeSpan ts1, TimeSpan ts2) {
        return ts1 != null && ts2 != null ? ts1.ticks >= ts2.ticks : false;
    }

    public static boolean isNotEqual(TimeSpan ts1, TimeSpan ts2) {
        return ts1.ticks != ts2.ticks;
    }

    public static boolean isLessThan(TimeSpan ts1, TimeSpan ts2) {
        return ts1 != null && ts2 != null ? ts1.ticks < ts2.ticks : false;
    }

    public static boolean isLessThanOrEqual(TimeSpan ts1, TimeSpan ts2) {
        return ts1 != null && ts2 != null ? ts1.ticks <= ts2.ticks : false;
    }

    /**
     * Returns null when either operand is null, otherwise the subtract2 result.
     */
    public static TimeSpan subtractSafe(TimeSpan ts1, TimeSpan ts2) {
        return ts1 == null || ts2 == null ? null : ts1.subtract2(ts2.copy());
    }

    public static TimeSpan negateOf(TimeSpan t) {
        return t.negate();
    }

    /**
     * Returns the same instance, not a copy.
     */
    public static TimeSpan unaryPlus(TimeSpan t) {
        return t;
    }

    /**
     * The set is identity-based, so only the shared constants themselves are refused; another
     * instance with equal ticks can still be written.
     */
    public void copyTo(TimeSpan dst) {
        if (READ_ONLY_VALUES.contains(dst)) {
            throw new InvalidOperationException("Cannot clone into read-only value");
        }
        dst.ticks = this.ticks;
    }

    /**
     * The fresh clone is never in the read-only set, so this copyTo cannot throw.
     */
    public TimeSpan copy() {
        TimeSpan clone = new TimeSpan();
        this.copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    public static TimeSpan fromTicksValue(long value) {
        return new TimeSpan(value);
    }

    /**
     * A null argument counts as zero, here and in totalMillisecondsOf.
     */
    public static long ticksOf(TimeSpan t) {
        return t == null ? 0L : t.ticks;
    }

    public static double totalMillisecondsOf(TimeSpan t) {
        return t == null ? 0.0 : t.getTotalMilliseconds();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object o) {
        this.copyTo((TimeSpan)o);
    }

    /**
     * Casts o to TimeSpan; a null o ranks below this instance, returning 1.
     */
    @Override
    public int compareTo(Object o) {
        return this.compareWith((TimeSpan)o);
    }

    static {
        // Runs after the three constants and the set are initialised, because static initialisers
        // run in source order.
        READ_ONLY_VALUES.addAll(Arrays.asList(MAX_VALUE, MIN_VALUE, ZERO));
    }

    /**
     * Single-use cursor over one string: position only moves forward, and errorCode holds 0, 1 for
     * a format error or 2 for an overflow, matching ParseErrorKind.
     */
    private static class TimeSpanParser {
        private int length;
        private int position = 0;
        private String input;
        private int errorCode;

        public TimeSpanParser(String input) {
            this.input = input;
            this.length = this.input.length();
        }

        public boolean atEnd() {
            return this.position >= this.length;
        }

        private void skipWhitespace() {
            while (!this.atEnd() && CharUtils.isWhiteSpaceAt(this.input, this.position)) {
                ++this.position;
            }
        }

        private boolean readSign() {
            boolean result = false;
            if (!this.atEnd() && this.input.charAt(this.position) == '-') {
                result = true;
                ++this.position;
            }
            return result;
        }

        /**
         * With acceptEmpty, end of input or a non-digit yields 0 without error; without it, having
         * no digits sets a format error. A value above Integer.MAX_VALUE sets the overflow code
         * and stops before consuming that digit.
         */
        private int readNumber(boolean acceptEmpty) {
            if (acceptEmpty && this.atEnd()) {
                return 0;
            }
            long result = 0L;
            int ndigits = 0;
            while (!this.atEnd() && CharUtils.isDigitAt(this.input, this.position)) {
                result = result * 10L + (long)this.input.charAt(this.position) - 48L;
                if (result > Integer.MAX_VALUE) {
                    this.setError(2);
                    break;
                }
                ++this.position;
                ++ndigits;
            }
            if (!(acceptEmpty || ndigits != 0)) {
                this.setError(1);
            }
            return (int)result;
        }

        /**
         * Consumes a '.' only when one is next; parseInto uses it both after days and before the
         * fraction.
         */
        private boolean readDecimalPoint() {
            if (this.atEnd()) {
                return false;
            }
            if (this.input.charAt(this.position) == '.') {
                ++this.position;
                return true;
            }
            return false;
        }

        /**
         * At end of input nothing is read and no error is set, even when the colon is required.
         */
        private void readColon(boolean optional) {
            if (!this.atEnd()) {
                if (this.input.charAt(this.position) == ':') {
                    ++this.position;
                } else if (!optional) {
                    this.setError(1);
                }
            }
        }

        // Reads up to seven fraction digits directly as ticks.
        private long readFraction() {
            // The first digit is worth 1,000,000 ticks (a tenth of a second) and each later digit
            // a tenth of the one before, so the loop stops after seven digits; ".5" yields
            // 5,000,000, and an eighth digit stays unread and becomes a format error at the end
            // check.
            long accum = 0x0F4240L;
            long fraction = 0L;
            boolean ndigits = false;
            while (accum > 0L && !this.atEnd() && CharUtils.isDigitAt(this.input, this.position)) {
                fraction += accum * (long)(this.input.charAt(this.position) - 48);
                ++this.position;
                accum /= 10L;
                ndigits = true;
            }
            if (!ndigits) {
                this.setError(1);
            }
            return fraction;
        }

        // Keeps only the first error that occurred.
        private void setError(int errorCode) {
            if (this.errorCode != 0) {
                return;
            }
            this.errorCode = errorCode;
        }

        /**
         * Range is checked first: an overflow code or hours above 23, minutes above 59 or seconds
         * above 59 give OverflowException, and only then does a format code give
         * InvalidItemFormatException. With flagSuppressError both become false.
         */
        private boolean validateTime(int hours, int minutes, int seconds, boolean flagSuppressError) {
            if (this.errorCode != 2 && hours <= 23 && minutes <= 59 && seconds <= 59) {
                if (this.errorCode == 1) {
                    if (flagSuppressError) {
                        return false;
                    }
                    throw new InvalidItemFormatException("Invalid format for TimeSpan.Parse.");
                }
                return true;
            }
            if (flagSuppressError) {
                return false;
            }
            throw new OverflowException("Invalid time data.");
        }

        /**
         * Grammar: optional whitespace and '-', a number, then either '.' and hours, the first
         * number being days, or, if text follows, that number taken as hours; then ':' minutes,
         * optional ':' seconds, optional '.' fraction and trailing whitespace. A lone "5" is five
         * days, while "5:30" is 5 h 30 min.
         */
        public boolean parseInto(boolean flagSuppressError, TimeSpan[] result) {
            // result[0] is zeroed in place first, so it must already hold a writable instance.
            TimeSpan.ZERO.copyTo(result[0]);
            this.skipWhitespace();
            boolean negative = this.readSign();
            int days = this.readNumber(false);
            int hours = 0;
            int minutes = 0;
            int seconds = 0;
            if (this.readDecimalPoint()) {
                hours = this.readNumber(true);
            } else if (!this.atEnd()) {
                hours = days;
                days = 0;
            }
            this.readColon(false);
            // Seconds are read only if the minutes field consumed at least one digit.
            int pt = this.position;
            minutes = this.readNumber(true);
            if (pt < this.position) {
                this.readColon(true);
                seconds = this.readNumber(true);
            }
            long fraction = 0L;
            if (this.readDecimalPoint()) {
                fraction = this.readFraction();
            }
            this.skipWhitespace();
            // Any text left after the trailing whitespace is a format error.
            if (!this.atEnd()) {
                this.setError(1);
            }
            if (!this.validateTime(hours, minutes, seconds, flagSuppressError)) {
                return false;
            }
            long ticks1 = 0L;
            long[] t = new long[]{0L};
            // computeTicks is told not to throw, and its failure makes parseInto return false.
            boolean overflow = !TimeSpan.computeTicks(days, hours, minutes, seconds, 0, false, t);
            ticks1 = t[0];
            if (overflow) {
                return false;
            }
            BigInteger ticks2 = BigInteger.valueOf(fraction);
            BigInteger total = BigInteger.valueOf(ticks1);
            // The sign covers the whole value including the fraction: "1.02:03:04.5" gives
            // 937,840,000,000 + 5,000,000 = 937,845,000,000 ticks, and a leading '-' negates that
            // sum.
            total = negative ? total.negate().subtract(ticks2) : total.add(ticks2);
            if (total.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) > 0 || total.compareTo(BigInteger.valueOf(Long.MIN_VALUE)) < 0) {
                if (flagSuppressError) {
                    return false;
                }
                throw new OverflowException();
            }
            long ticks = total.longValue();
            result[0] = new TimeSpan(ticks);
            return true;
        }
    }

    /**
     * Names for the parser's error codes; the static block registers these names and values with
     * EnumBase.
     */
    private static final class ParseErrorKind
    extends EnumBase {
        public static final int NONE = 0;
        public static final int FORMAT = 1;
        public static final int OVERFLOW = 2;

        static {
            EnumBase.register(new EnumBase.EnumRegistration(ParseErrorKind.class, Integer.class){

                {
                    this.addValue("None", 0L);
                    this.addValue("Format", 1L);
                    this.addValue("Overflow", 2L);
                }
            });
        }
    }
}
