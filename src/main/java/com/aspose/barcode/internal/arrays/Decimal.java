/*
 * Represents a decimal number as a BigDecimal kept within ±79228162514264337593543950335 and,
 * after arithmetic and parsing, at most 28 fraction digits. Values enter through constructors,
 * integer and floating-point factories, an int[4] layout of three magnitude words plus a flag word
 * that toBits produces in reverse, or parseCore, which strips culture symbols before BigDecimal
 * parses the text. Results of add, subtract, multiply, divide, remainder and parsing pass through
 * fromBigDecimal, which caps digits and scale and then range-checks. Null operands make the
 * arithmetic return null and the ordering tests return false. The shared constants are read-only,
 * so copyInto refuses them, and the increment and decrement helpers change their argument's value
 * in place.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.InvalidCastException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.OverflowException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Static operations build new objects; copyInto and the increment and decrement helpers are the
 * places that replace the value of an existing one.
 */
@AnnotationMarker
public class Decimal extends com.aspose.barcode.internal.runtime.BaseRecord implements
        ValueReader, ValueFormatter, Comparable {
    /**
     * Replaced only by copyInto, the increment and decrement helpers, and on fresh objects inside
     * roundTo, copy and clone; the public BigDecimal constructor range-checks it but does not
     * limit its scale.
     */
    private BigDecimal value;
    /**
     * Built with the private constructor, which skips the range check; they must be initialised
     * before any call to the public constructor, since that check reads MaxValue and MinValue. The
     * magnitude equals 2^96 - 1, the largest 12-byte unsigned integer.
     */
    public final static Decimal MinValue = new Decimal("-79228162514264337593543950335", true);
    public final static Decimal MaxValue = new Decimal("79228162514264337593543950335", true);
    /**
     * fromIntSigned also uses the private constructor, so these constants do not depend on
     * MaxValue; code that needs a writable zero calls Zero.copy().
     */
    public final static Decimal MinusOne = fromIntSigned(-1, true);
    public final static Decimal One = fromIntSigned(1, true);
    public final static Decimal Zero = fromIntSigned(0, true);
    /**
     * Set in the static block to MaxValue divided by ten, 7922816251426433759354395033.5; that
     * division goes through the public constructor, so it can only run after MinValue and MaxValue
     * exist.
     */
    private static Decimal MaxOverTen;

    /**
     * Largest scale accepted by the parts constructors and left by fromBigDecimal, roundTo and
     * divide.
     */
    private static final int MAX_SCALE = 28;
    /**
     * Digit count of MaxValue; fromBigDecimal uses it to cap the total number of significant
     * digits.
     */
    private static final int MAX_SCALE_PLUS_ONE = 29;
    private static final int SIGN_BIT = 0x80000000;
    private static final int BITS_16 = 0x10;
    /**
     * Bits of the int[] flag word that must be clear: only bit 31 (sign) and bits 16 to 23 (scale)
     * may be set.
     */
    private static final long FLAG_MASK = 0x7F00FFFFL;
    /**
     * Serves two roles: the significant-digit limit in fromSingle and the index base that splits
     * the 12-byte buffer into words in toBits.
     */
    private static final int SCALE_BYTE_LIMIT = 7;

    /**
     * Significant-digit limit in fromDouble and the value getCount reports; DIGITS_10, DIGITS_19
     * and DIGITS_20 are scale caps in the integer factories.
     */
    private static final int DIGITS_15 = 15;
    private static final int DIGITS_3 = 3;
    private static final int DIGITS_3_ALT = 3;
    private static final int DIGITS_5 = 5;
    private static final int DIGITS_5_ALT = 5;
    private static final int DIGITS_10 = 10;
    private static final int DIGITS_10_ALT = 10;
    private static final int DIGITS_19 = 19;
    private static final int DIGITS_20 = 20;

    // Read-only instances (the shared constants) cannot be overwritten through copyInto.
    private final boolean readOnly;

    /**
     * Stores the value unchecked; used for the shared constants, fromIntSigned and the string
     * constructor, none of which pass the range test.
     */
    private Decimal(BigDecimal value, boolean readOnly) {
        this.value = value;
        this.readOnly = readOnly;
    }

    /**
     * new BigDecimal throws NumberFormatException for malformed text.
     */
    private Decimal(String value, boolean readOnly) {
        this(new BigDecimal(value), readOnly);
    }

    /**
     * Writable zero; copy, clone and roundTo start from it and then overwrite value.
     */
    public Decimal() {
        this(BigDecimal.ZERO, false);
    }

    /**
     * Rejects anything above MaxValue or below MinValue with OverflowException but keeps the given
     * scale; callers that need the 28-digit scale cap go through fromBigDecimal.
     */
    public Decimal(BigDecimal value) {
        // Check overflow
        if (value.compareTo(Decimal.MaxValue.value) > 0 || value.compareTo(Decimal.MinValue.value) < 0) {
            throw new OverflowException();
        }
        this.value = value;
        this.readOnly = false;
    }

    /**
     * Assembles a 12-byte big-endian magnitude for BigInteger with hi in buf[0..3], mid in
     * buf[4..7] and lo in buf[8..11], placing byte 0 of each converted word last within its group.
     */
    public Decimal(int lo, int mid, int hi, boolean isNegative, byte scale) {
        if (scale > MAX_SCALE){
            throw new ArgumentOutOfRangeException("scale", "Scale out of range");
        }
        byte buf[] = new byte[12];
        byte loBytes[] = ByteConverter.getBytes(lo);
        byte midBytes[] = ByteConverter.getBytes(mid);
        byte hiBytes[] = ByteConverter.getBytes(hi);
        buf[11] = loBytes[0];
        buf[10] = loBytes[1];
        buf[9] = loBytes[2];
        buf[8] = loBytes[3];
        buf[7] = midBytes[0];
        buf[6] = midBytes[1];
        buf[5] = midBytes[2];
        buf[4] = midBytes[3];
        buf[3] = hiBytes[0];
        buf[2] = hiBytes[1];
        buf[1] = hiBytes[2];
        buf[0] = hiBytes[3];
        // A zero magnitude gives zero even when isNegative is true, because BigInteger drops the
        // sign of a zero magnitude.
        BigInteger unscaledValue = new BigInteger(isNegative ? -1 : 1, buf);
        // The scale divides the integer by a power of ten: unscaled 12345 with scale 2 is 123.45.
        this.value = new BigDecimal(unscaledValue, scale);
        this.readOnly = false;
    }

    /**
     * Delegates to the private constructor, so the text is kept as parsed with no range or scale
     * limit; toUInt64Checked builds its upper bound this way.
     */
    public Decimal(String value) {
        this(value, false);
    }

    static {
        // Runs after the constant fields above, which divide needs: it reads Zero for its zero
        // tests and MaxValue and MinValue in the public constructor.
        MaxOverTen = divide(Decimal.MaxValue, fromInt(10));
    }

    /**
     * An int-built BigDecimal has scale 0 and lies within MaxValue, so the result is writable and
     * unchecked.
     */
    public static Decimal fromInt(int value) {
        return fromIntSigned(value, false);
    }

    private static Decimal fromIntSigned(int value, boolean readOnly) {
        BigDecimal bd = new BigDecimal(value);
        if (bd.scale() > DIGITS_10)
            bd = bd.setScale(DIGITS_10, BigDecimal.ROUND_HALF_UP);
        return new Decimal(bd, readOnly);
    }

    /**
     * Yields the long's signed value, so fromLong(-5) is -5; fromUInt32 passes its argument
     * through here.
     */
    public static Decimal fromLong(long value) {
        BigDecimal bd = new BigDecimal(value & 0xFFFFFFFFFFFFFFFFL);
        if (bd.scale() > DIGITS_10)
            bd = bd.setScale(DIGITS_10, BigDecimal.ROUND_HALF_UP);
        return new Decimal(bd);
    }

    /**
     * Signed conversion through the public constructor; every long lies within MaxValue, so it
     * does not throw.
     */
    public static Decimal fromLongWide(long value) {
        BigDecimal bd = new BigDecimal(value);
        if (bd.scale() > DIGITS_19)
            bd = bd.setScale(DIGITS_19, BigDecimal.ROUND_HALF_UP);
        return new Decimal(bd);
    }

    /**
     * Reinterprets the 64 bits as unsigned by masking with 2^64 - 1: fromLongUnbounded(-1) gives
     * 18446744073709551615.
     */
    public static Decimal fromLongUnbounded(long value) {
        BigDecimal bd = new BigDecimal(BigInteger.valueOf(value).and(BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE)));
        if (bd.scale() > DIGITS_20)
            bd = bd.setScale(DIGITS_20, BigDecimal.ROUND_HALF_UP);
        return new Decimal(bd);
    }

    /**
     * Rejects NaN, infinities and magnitudes at or past the float limits with OverflowException,
     * then rounds the exact binary expansion to seven significant digits and strips trailing
     * fraction zeros with normalize.
     */
    public static Decimal fromSingle(float value) {
        if (value >= Float.MAX_VALUE || value < -Float.MAX_VALUE || Float.isNaN(value) || FloatComparer.isNegativeInfinity(value) || FloatComparer.isPositiveInfinity(value)) {
            throw new OverflowException(StringUtil.format("Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue", new Object[]{value}));
        }

        // BigDecimal(float) widens to double and keeps its exact binary expansion, which is why
        // rounding follows.
        BigDecimal bd = new BigDecimal(value);
        // A scale above the digit count means the magnitude is below 0.1, with leading fraction
        // zeros; such values are rounded only when they carry more than 29 digits.
        if (bd.scale() > countDigits(bd)){
            if (countDigits(bd) > MAX_SCALE_PLUS_ONE){
                // The new scale keeps seven digits counted from the first significant one, then is
                // capped at 28.
                bd = bd.setScale(SCALE_BYTE_LIMIT - (countDigits(bd) - bd.scale()), BigDecimal.ROUND_HALF_UP);
                if (bd.scale() > MAX_SCALE){
                    bd = bd.setScale(MAX_SCALE, BigDecimal.ROUND_HALF_UP);
                }
            }
        }
        else if (countDigits(bd) > SCALE_BYTE_LIMIT){
            // 0.1f expands to 0.100000001490116119384765625 (27 digits, scale 27); the new scale
            // is 7 - 0 = 7, giving 0.1000000, which normalize turns into 0.1.
            bd = bd.setScale(SCALE_BYTE_LIMIT - (countDigits(bd) - bd.scale()), BigDecimal.ROUND_HALF_UP);
        }
        return normalize(new Decimal(bd));
    }

    /**
     * Same scheme as fromSingle with fifteen significant digits, plus a range test after rounding
     * because a double can exceed MaxValue: 1e30 throws OverflowException.
     */
    public static Decimal fromDouble(double value) {
        if (Double.isNaN(value) || DoubleHelper.isNegativeInfinity(value) || DoubleHelper.isPositiveInfinity(value) || value > Double.MAX_VALUE || value < -Double.MAX_VALUE) {
            throw new OverflowException(StringUtil.format("Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue", new Object[]{value}));
        }

        BigDecimal bd = new BigDecimal(value);
        if (bd.scale() > countDigits(bd)){
            if (countDigits(bd) > MAX_SCALE_PLUS_ONE){
                bd = bd.setScale(DIGITS_15 - (countDigits(bd) - bd.scale()), BigDecimal.ROUND_HALF_UP);
                if (bd.scale() > MAX_SCALE)
                    bd = bd.setScale(MAX_SCALE, BigDecimal.ROUND_HALF_UP);
            }
        }
        else if (countDigits(bd) > DIGITS_15){
            // 0.1 expands to 55 fraction digits, all counted; rescaling to 15 - 0 = 15 gives
            // 0.100000000000000, and normalize leaves 0.1.
            bd = bd.setScale(DIGITS_15 - (countDigits(bd) - bd.scale()), BigDecimal.ROUND_HALF_UP);
        }

        if (bd.compareTo(Decimal.MaxValue.value) > 0 || bd.compareTo(Decimal.MinValue.value) < 0){
            throw new OverflowException();
        }
        
        return normalize(new Decimal(bd));
    }

    /**
     * Counts digits of the unscaled integer without its minus sign: -1234.5 has unscaled -12345
     * and gives 5; zero gives 1.
     */
    private static int countDigits(BigDecimal bd) {
        BigInteger value = bd.unscaledValue();
        boolean isNegative = value.signum() == -1;
        int digitCount = value.toString().length();
        return isNegative ? digitCount - 1 : digitCount;
    }

    /**
     * Reads the layout toBits produces: bits[0], bits[1] and bits[2] are the low, middle and high
     * words of the magnitude, and bits[3] is the flag word.
     */
    public Decimal(int[] bits) {
        if (bits == null) {
            throw new ArgumentNullException("Bits is a null reference");
        }
        if (ArrayHelper.getLength(bits, 0) != 4) {
            throw new ArgumentException("bits does not contain four values");
        }

        byte buf[] = new byte[12];
        byte flags[] = ByteConverter.getBytes(bits[3]);
        // True when any bit under FLAG_MASK is set, which leads to ArgumentException below.
        boolean noExpectedFlags = (bits[3] & FLAG_MASK) != 0;
        // flags[3] is sign-extended to int before the unsigned shift, so the result is 1 exactly
        // when its top bit is set.
        int sign = flags[3] >>> 31;
        byte scale = flags[2];

        // Scales up to 28 with no stray flag bits are accepted; anything else throws.
        if (scale <= MAX_SCALE && !noExpectedFlags){
            byte buf0[] = ByteConverter.getBytes(bits[0]);
            byte buf1[] = ByteConverter.getBytes(bits[1]);
            byte buf2[] = ByteConverter.getBytes(bits[2]);

            buf[11] = buf0[0];
            buf[10] = buf0[1];
            buf[9] = buf0[2];
            buf[8] = buf0[3];
            buf[7] = buf1[0];
            buf[6] = buf1[1];
            buf[5] = buf1[2];
            buf[4] = buf1[3];
            buf[3] = buf2[0];
            buf[2] = buf2[1];
            buf[1] = buf2[2];
            buf[0] = buf2[3];

            BigInteger unscaledValue = new BigInteger(sign == 0 ? 1 : -1, buf);
            this.value = new BigDecimal(unscaledValue, scale);
            this.readOnly = false;
        }
        else {
            throw new ArgumentException("Invalid bits[3]");
        }
    }

    /**
     * Treats the long as a count of ten-thousandths: 12345 becomes 1.2345 once divide strips the
     * zeros of its 28-digit quotient.
     */
    public static Decimal fromLongScaled(long value) {
        Decimal bd = fromLongWide(value);
        return divide(bd, fromInt(10000));
    }

    /**
     * Works on the magnitude, records sign and scale in the flag word and splits the unscaled
     * integer into three 32-bit words, the form the int[] constructor reads back.
     */
    public static int[] toBits(Decimal d){
        byte[] flags = new byte[4];
        int[] result = new int[4];
        boolean isNegative = false;
        
        Decimal bd = d;
        if (isLessThan(d, Zero)) {
            bd = negate(d);
            isNegative = true;
        }
        
        BigDecimal val = bd.value;
        int scale = val.scale();
        // A negative scale, as in 1.2E+3, has no slot in the flag word, so the value is rescaled
        // exactly to 1200 with scale 0.
        if (scale < 0)
        {
            val = val.setScale(0);
            scale = 0;
        }
        
        // toByteArray is big-endian two's complement and may begin with a zero sign byte; copying
        // from the end puts the least significant 12 bytes right-aligned in buf, and shorter
        // arrays leave leading zeros.
        byte[] unscaledValue = val.unscaledValue().toByteArray();
        byte[] buf = new byte[12];
        int pos = unscaledValue.length - 1;
        for (int i = buf.length - 1; i >= 0; i--){
            buf[i] = unscaledValue[pos--];
            if (pos < 0){
                break;
            }
        }
        
        // The scale goes into byte 1 and the sign bit into byte 0 of the flag word: -1.5 gives
        // unscaled 15 in buf[11], flags[1] = 1 and flags[0] = 0x80.
        if (scale > 0) {
            flags[1] = (byte) scale;
        }

        if (isNegative) {
            flags[0] |= 0x80;
        }

        byte[] b1b = new byte[4];
        byte[] b2b = new byte[4];
        byte[] b3b = new byte[4];

        // result[0] takes buf[8..11], result[1] buf[4..7] and result[2] buf[0..3], least
        // significant word first.
        b1b[3] = buf[SCALE_BYTE_LIMIT + 4];
        b1b[2] = buf[SCALE_BYTE_LIMIT + 3];
        b1b[1] = buf[SCALE_BYTE_LIMIT + 2];
        b1b[0] = buf[SCALE_BYTE_LIMIT + 1];

        b2b[3] = buf[SCALE_BYTE_LIMIT];
        b2b[2] = buf[SCALE_BYTE_LIMIT - 1];
        b2b[1] = buf[SCALE_BYTE_LIMIT - 2];
        b2b[0] = buf[SCALE_BYTE_LIMIT - 3];

        b3b[3] = buf[SCALE_BYTE_LIMIT - 4];
        b3b[2] = buf[SCALE_BYTE_LIMIT - 5];
        b3b[1] = buf[SCALE_BYTE_LIMIT - 6];
        b3b[0] = buf[SCALE_BYTE_LIMIT - 7];

        result[0] = ByteConverter.readInt32(b1b, 0);
        result[1] = ByteConverter.readInt32(b2b, 0);
        result[2] = ByteConverter.readInt32(b3b, 0);
        result[3] = ByteConverter.readInt32(flags, 0);
        
        return result;
    }

    // Normalize value
    public static Decimal normalize(Decimal value) {
        // Drops trailing fraction zeros one scale step at a time while the plain form still has a
        // decimal point: 1.500 becomes 1.5, 0.000 becomes 0, and 100 stays as is. setScale needs
        // no rounding mode because each removed digit is zero.
        BigDecimal bd = value.value;
        String bds = bd.toPlainString();
        String zero = ".";
        while (bds.endsWith("0") && bds.indexOf(zero) != -1) {
            bd = bd.setScale(bd.scale() - 1);
            bds = bd.toPlainString();
        }
        return new Decimal(bd);
    }

    /**
     * Compares numerically, so 0.00 counts as zero.
     */
    public boolean isZero() {
        return this.equalsValue(Zero);
    }

    /**
     * Goes through the public constructor; the range is symmetric, so negation does not throw.
     */
    public static Decimal negate(Decimal decimal) {
        return new Decimal(decimal.value.negate());
    }


    /**
     * Null in either operand gives null; the exact sum passes through fromBigDecimal, so MaxValue
     * + 1 throws OverflowException and excess fraction digits are rounded.
     */
    public static Decimal add(Decimal left, Decimal right) {
        if (left == null || right == null) return null;
        return fromBigDecimal(left.value.add(right.value));
    }

    public static Decimal subtract(Decimal left, Decimal right) {
        if (left == null || right == null) return null;
        return fromBigDecimal(left.value.subtract(right.value));
    }

    @Override
    public int hashCode() {
        // Strips trailing zeros so values equal under compareTo, such as 1.5 and 1.50, hash alike.
        return value.stripTrailingZeros().hashCode();
    }

    public static Decimal sum(Decimal left, Decimal right) {
        return add(left, right);
    }

    /**
     * Changes the argument's value in place and returns a copy of the new value; the post variants
     * return a copy taken before the change, so for x = 5, postIncrement(x) returns 5 and leaves x
     * at 6.
     */
    public static Decimal preDecrement(Decimal decimal) {
        decimal.value = fromBigDecimal(decimal.value.subtract(BigDecimal.ONE)).value;
        return decimal.copy();
    }

    public static Decimal postDecrement(Decimal decimal) {
        Decimal res = decimal.copy();
        decimal.value = fromBigDecimal(decimal.value.subtract(BigDecimal.ONE)).value;
        return res;
    }

    public static Decimal preIncrement(Decimal decimal) {
        decimal.value = fromBigDecimal(decimal.value.add(BigDecimal.ONE)).value;
        return decimal.copy();
    }

    public static Decimal postIncrement(Decimal decimal) {
        Decimal res = decimal.copy();
        decimal.value = fromBigDecimal(decimal.value.add(BigDecimal.ONE)).value;
        return res;
    }

    public static Decimal difference(Decimal left, Decimal right) {
        return subtract(left, right);
    }


    public static Decimal unaryMinus(Decimal decimal) {
        return negate(decimal);
    }

    /**
     * Returns the same instance, not a copy.
     */
    public static Decimal unaryPlus(Decimal decimal) {
        return decimal;
    }

    public static Decimal absolute(Decimal decimal) {
        return new Decimal(decimal.value.abs());
    }

    public static Decimal multiply(Decimal left, Decimal right) {
        return multiplyChecked(left, right);
    }

    public static Decimal divide(Decimal left, Decimal right) {
        return divideChecked(left, right);
    }


    public static Decimal remainder(Decimal left, Decimal right) {
        return remainderChecked(left, right);
    }

    /**
     * BigDecimal.longValue drops the fraction and keeps the low 64 bits of the integer part.
     */
    private static long truncateToLong(Decimal decimal) {
        return decimal.value.longValue();
    }

    private static long longValueOf(Decimal decimal) {
        return decimal.value.longValue();
    }

    public static short toInt16Wrapped(Decimal decimal) {
        // Only the low 16 bits are kept.
        return (short) (truncateToLong(decimal) & 0xFFFFL);
    }


    /**
     * Keeps the low 8 bits: 300.7 truncates to 300 and yields 44.
     */
    @UnmanagedAttribute
    public static byte toByteWrapped(Decimal decimal) {
        return (byte) longValueOf(decimal);
    }


    /**
     * The 0 to 65535 range is checked first, then the fraction is dropped: 65.9 gives 'A'.
     */
    public static char toChar(Decimal decimal) {
        if ((isGreaterThan(decimal, fromInt(65535)) || isLessThan(decimal, fromLongWide(0L)))) {
            throw new OverflowException("Value was either too large or too small for an Char.");
        }
        return (char) truncateToLong(decimal);
    }


    /**
     * No range check: 40000 keeps its low 16 bits and yields -25536.
     */
    public static short toInt16(Decimal decimal) {
        return (short) longValueOf(decimal);
    }

    /**
     * Low 16 bits as an int in 0 to 65535, so -1 maps to 65535.
     */
    @UnmanagedAttribute(enabled = false)
    public static int toUInt16Wrapped(Decimal decimal) {
        return (int) (truncateToLong(decimal) & 0xFFFFL);
    }

    public static int toInt32Wrapped(Decimal decimal) {
        return (int) longValueOf(decimal);
    }


    @UnmanagedAttribute(enabled = false)
    public static long toInt64Wrapped(Decimal decimal) {
        return truncateToLong(decimal) & ~0L;
    }

    /**
     * Range-checked against the long limits before the fraction is dropped.
     */
    public static long toInt64(Decimal decimal) {
        if (isGreaterThan(decimal, fromLongWide(Long.MAX_VALUE))) throw new OverflowException("Value was either too large or too small for an Int64.");
        if (isLessThan(decimal, fromLongWide(Long.MIN_VALUE))) throw new OverflowException("Value was either too large or too small for an Int64.");
        return longValueOf(decimal);
    }

    @UnmanagedAttribute(enabled = false)
    public static long toUInt64Wrapped(Decimal decimal) {
        return truncateToLong(decimal) & ~0L;
    }

    public static float toSingle(Decimal decimal) {
        return decimal.value.floatValue();
    }

    public static double toDoubleRaw(Decimal decimal) {
        return decimal.value.doubleValue();
    }

    /**
     * Reads the byte as unsigned: (byte) -1 gives 255, while fromSignedByte keeps -1.
     */
    public static Decimal fromByte(byte value) {
        return fromInt(value & 0xFF);
    }

    @UnmanagedAttribute
    public static Decimal fromSignedByte(byte value) {
        return fromInt(value);
    }


    public static Decimal fromShort(short value) {
        return fromInt(value);
    }

    /**
     * Masks to 16 bits, so 65536 maps to 0 and -1 to 65535.
     */
    @UnmanagedAttribute
    public static Decimal fromUInt16(int value) {
        return fromInt((value & 0xFFFF));
    }


    public static Decimal fromChar(char value) {
        return fromInt(value);
    }

    public static Decimal fromInt32(int value) {
        return fromInt(value);
    }

    @UnmanagedAttribute
    public static Decimal fromUInt32(long value) {
        return fromLong(value);
    }


    public static Decimal fromLongChecked(long value) {
        return fromLongWide(value);
    }

    @UnmanagedAttribute
    public static Decimal fromUInt64Wrapped(long value) {
        return fromLongUnbounded(value);
    }

    public static Decimal fromFloat(float value) {
        return fromSingle(value);
    }

    public static Decimal fromDoubleChecked(double value) {
        return fromDouble(value);
    }


    /**
     * isEqualTo is false when either side is null, so this returns true for a null operand.
     */
    public static boolean isNotEqualTo(Decimal left, Decimal right) {
        return !isEqualTo(left, right);
    }

    public static boolean isEqualTo(Decimal left, Decimal right) {
        if (left == null || right == null) return false;

        return valueEquals(left, right);
    }

    /**
     * Each ordering test returns false when either side is null, so for null they are not
     * complements of each other.
     */
    public static boolean isGreaterThan(Decimal left, Decimal right) {
        if (left == null || right == null) return false;
        return compareValues(left, right) > 0;
    }

    public static boolean isGreaterOrEqual(Decimal left, Decimal right) {
        if (left == null || right == null) return false;
        return compareValues(left, right) >= 0;
    }

    public static boolean isLessThan(Decimal left, Decimal right) {
        if (left == null || right == null) return false;
        return compareValues(left, right) < 0;
    }

    public static boolean isLessOrEqual(Decimal left, Decimal right) {
        if (left == null || right == null) return false;
        return compareValues(left, right) <= 0;
    }

    /**
     * Numeric equality comes first, so 1.5 equals 1.50; the bit comparison is consulted only when
     * the values compare unequal.
     */
    public static boolean valueEquals(Decimal left, Decimal right) {
        return (compareValues(left, right) == 0) || bitsEqual(left, right);
    }

    private static boolean bitsEqual(Decimal left, Decimal right) {
        int[] bitsa = toBits(left);
        int[] bitsb = toBits(right);
        return (bitsa[0] == bitsb[0] &&
                bitsa[1] == bitsb[1] &&
                bitsa[2] == bitsb[2] &&
                bitsa[3] == bitsb[3]);
    }

    @Override
    public boolean equals(Object obj) {
        // A Decimal matches by numeric value; boxed Integer, Long and Double are converted first,
        // and any other type, including Float and BigDecimal, is unequal.
        if (obj instanceof Decimal) {
            return valueEquals((Decimal) obj, this);
        }
        if (obj instanceof Integer) {
            return equalsValue(Decimal.fromInt(ObjectConverter.toInt32(obj)));

        }
        if (obj instanceof Long) {
            return equalsValue(Decimal.fromLongWide(ObjectConverter.toInt64(obj)));
        }
        if (obj instanceof Double) {
            return equalsValue(Decimal.fromDouble(ObjectConverter.toDouble(obj)));
        }
        return false;
    }


    /**
     * Mode 3 maps to RoundingMode.FLOOR in roundTo, rounding toward negative infinity.
     */
    public static Decimal floor(Decimal decimal){
        return roundTo(decimal, 0, (short) 3);
    }

   
    /**
     * Non-negative values are floored; negative ones are negated, floored and negated back, so
     * -2.7 gives -2.
     */
    public static Decimal truncate(Decimal decimal){
        if (isGreaterOrEqual(decimal, Zero))
            return floor(decimal);
        return negate(floor(negate(decimal)));
    }

    /**
     * Accepts 0 to 28 decimals and modes 0 to 4, mapped to HALF_EVEN, HALF_UP, HALF_DOWN, FLOOR
     * and CEILING; other modes throw ArgumentException naming the MidpointRounding value.
     */
    public static Decimal roundTo(Decimal decimal, int decimals, short mode) {
        if (decimals < 0){
            throw new ArgumentOutOfRangeException("decimals");
        }
        if (decimals > MAX_SCALE){
            throw new ArgumentOutOfRangeException("decimals");
        }

        RoundingMode roundingMode;
        switch (mode) {
            case 0:
                roundingMode = RoundingMode.HALF_EVEN;
                break;
            case 1:
                roundingMode = RoundingMode.HALF_UP;
                break;
            case 2:
                roundingMode = RoundingMode.HALF_DOWN;
                break;
            case 3:
                roundingMode = RoundingMode.FLOOR;
                break;
            case 4:
                roundingMode = RoundingMode.CEILING;
                break;
            default:
                throw new ArgumentException(StringUtil.concat(new String[]{"The value '", EnumBase.getName(MidpointRounding.class, mode), "' is not valid for this usage of the type MidpointRounding."}), "mode");
        }

        Decimal res = new Decimal();
        // stripTrailingZeros can leave a negative scale, which the next step resets: 1200.4
        // rounded to 0 decimals is 1200, stripped to 1.2E+3 (scale -2), then rescaled to plain
        // 1200.
        res.value = decimal.value.setScale(decimals, roundingMode).stripTrailingZeros();
        
        if (res.value.scale() < 0) {
            res.value = res.value.setScale(0);
        }
        return res;
    }

    public static Decimal roundWithMode(Decimal decimal, short mode) {
        return roundTo(decimal, 0, mode);
    }

    /**
     * Mode 0 is HALF_EVEN, so 2.5 rounds to 2 and 3.5 to 4.
     */
    public static Decimal round(Decimal decimal) {
        return roundToDigits(decimal, 0);
    }

    public static Decimal roundToDigits(Decimal decimal, int digits) {
        return roundTo(decimal, digits, (short) 0);
    }

    /**
     * Exact product, stripped of trailing zeros with any negative scale reset to 0, then
     * fromBigDecimal caps digits and checks range: 2.50 × 4 = 10.00, stripped to 1E+1, returned as
     * 10.
     */
    public static Decimal multiplyChecked(Decimal left, Decimal right) {
        if (left == null || right == null) return null;
        // A zero operand returns a writable copy of Zero rather than the shared instance.
        if (left.isZero() || right.isZero()) return Zero.copy();
        BigDecimal res = left.value.multiply(right.value).stripTrailingZeros();
        if (res.scale() < 0) {
            res = res.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        return fromBigDecimal(res);
    }

    /**
     * A zero divisor throws DivideByZeroException. The quotient has 28 fraction digits, rounded
     * HALF_UP: 2 / 3 gives 0.6666666666666666666666666667, while 100 / 3 has 30 digits and
     * fromBigDecimal cuts it to 33.333333333333333333333333333.
     */
    public static Decimal divideChecked(Decimal left, Decimal right) {
        if (left == null || right == null) return null;
        if (right.isZero())
            throw new com.aspose.barcode.internal.exceptions3.DivideByZeroException();
        if (left.isZero()) return Zero.copy();
        BigDecimal res = left.value.divide(right.value, MAX_SCALE, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        if (res.scale() < 0) {
            res = res.setScale(0, BigDecimal.ROUND_HALF_UP);
        }
        return fromBigDecimal(res);
    }

    /**
     * BigDecimal.remainder takes the dividend's sign: -7 remainder 3 is -1.
     */
    public static Decimal remainderChecked(Decimal left, Decimal right) {
        if (left == null || right == null) return null;
        if (right.isZero())
            throw new com.aspose.barcode.internal.exceptions3.DivideByZeroException();
        if (left.isZero()) return Zero.copy();
        return fromBigDecimal(left.value.remainder(right.value));
    }



    /**
     * Numeric comparison ignoring scale, so 1.0 and 1.00 compare equal.
     */
    public static int compareValues(Decimal left, Decimal right) {
        return left.value.compareTo(right.value);
    }


    public int compareToValue(Decimal other) {
        return compareValues(this, other);
    }

    public boolean equalsValue(Decimal other) {
        return Decimal.valueEquals(other, this);
    }

    public static Decimal asValue(Decimal decimal) {
        return MathUtil.ceiling(decimal);
    }


    /**
     * Uses style value 111 with the current culture.
     */
    public static Decimal fromString(String s) {
        return parseStyled(s, 111, null);
    }

    public static Decimal parseWithStyle(String s, int styles) {
        return parseStyled(s, styles, null);
    }

    public static Decimal parseCulture(String s, FormatProvider formatProvider) {
        return parseStyled(s, 111, formatProvider);
    }

    /**
     * parseCore either stores the result in res[0] or throws.
     */
    public static Decimal parseStyled(String value, int styles, FormatProvider formatProvider) {
        if (value == null) {
            throw new ArgumentNullException("s");
        }

        // 0x200: hex specifier
        if ((styles & 0x200) != 0) {
            throw new ArgumentException("Decimal.TryParse does not accept AllowHexSpecifier", "style");
        }

        Decimal[] res = new Decimal[]{null};
        parseCore(value, styles, formatProvider, res, true);
        return res[0];
    }

    /**
     * Any failure, including format and overflow errors, sets byRef[0] to the shared read-only
     * Zero itself and returns false.
     */
    public static boolean tryParse(String value, Decimal[] byRef) {
        if (value == null) {
            byRef[0] = Decimal.Zero;
            return false;
        }
        try {
            return parseCore(value, 111, null, byRef, false);
        } catch (Exception ex) {
            byRef[0] = Decimal.Zero;
            return false;
        }

    }

    /**
     * Fails without parsing when the 0x200 hex-specifier bit is set.
     */
    public static boolean tryParseStyled(String value, int styles, FormatProvider formatProvider, Decimal[] byRef) {
        if (value == null || (styles & 0x200) != 0) {
            byRef[0] = Decimal.Zero;
            return false;
        }
        try {
            return parseCore(value, styles, formatProvider, byRef, false);
        } catch (Exception ex) {
            byRef[0] = Decimal.Zero;
            return false;
        }
    }

    /**
     * Turns the text into BigDecimal syntax in three steps: remove NUL characters and trim, apply
     * the style-specific rewrites below, then reject or translate the culture's decimal separator.
     * Failures surface as exceptions, which the try variants catch.
     */
    static boolean parseCore(String str, int styles, FormatProvider formatProvider, Decimal[] byRef, boolean throwOnFailure) {
        //THROWS OverflowException, InvalidItemFormatException
        NumberFormatInfo cf = formatProvider == null
                ? NumberFormatInfo.getCurrentReadOnly()
                : NumberFormatInfo.getInstance(formatProvider);

        if (StringUtil.containsValue(str,"\0")) {
            str = StringUtil.replace(str, "\0", "");
        }
        str = StringUtil.trim(str);
        switch (styles) {
            case 7:
            case 167: {
                if (StringUtil.indexOf(str, cf.getCurrencySymbol()) != -1) {
                    str = StringUtil.replace(str, cf.getCurrencySymbol(), "");
                }
                break;
            }
            case 111: {
                String tmp = "(";

                // Parenthesised input is read as negative: the part taken by
                // StringUtil.substring(str, 1, length - 2) is trimmed and prefixed with the
                // culture's negative sign.
                if (str.startsWith(tmp) && (str.endsWith(")"))) {
                    str = StringUtil.trim(StringUtil.substring(str, 1, str.length() - 2));
                    str = cf.getNegativeSign() + str;
                }
                // The symbol is left alone when it equals the number decimal separator, since
                // removing it would also delete the decimal point.
                if ((StringUtil.indexOf(str, cf.getCurrencySymbol()) != -1) && !cf.getCurrencySymbol().equals(cf.getNumberDecimalSeparator())) {
                    str = StringUtil.replace(str, cf.getCurrencySymbol(), "");
                }
                break;
            }
            case 383: {
                // Group separators are removed before the parentheses and currency steps.
                if (StringUtil.indexOf(str, cf.getNumberGroupSeparator()) != -1) {
                    str = StringUtil.replace(str, cf.getNumberGroupSeparator(), "");
                    str = StringUtil.trim(str);
                }
                if (str.startsWith("(") && (str.endsWith(")"))) {
                    str = StringUtil.trim(StringUtil.substring(str, 1, str.length() - 2));
                    str = cf.getNegativeSign() + str;
                }
                if ((StringUtil.indexOf(str, cf.getCurrencySymbol()) != -1)) {
                    str = StringUtil.replace(str, cf.getCurrencySymbol(), "");
                }
                break;
            }
            // Other style values get no rewriting.
            default: {
                break;
            }
        }
        try {
            // 0x20: decimal point allowed, 0x100: currency symbol allowed
            if ((styles & 0x20) == 0) {
                String decimalSeparator = null;
                if ((styles & 0x100) != 0) {
                    decimalSeparator = cf.getCurrencyDecimalSeparator();
                } else {
                    decimalSeparator = cf.getNumberDecimalSeparator();
                }
                // With decimals disallowed, any separator in the text is a format error.
                if (StringUtil.containsValue(str, decimalSeparator)) {
                    throw new InvalidItemFormatException();
                }
            }
            else {
                String decimalSeparator = null;
                if ((styles & 0x100) != 0) {
                    decimalSeparator = cf.getCurrencyDecimalSeparator();
                } else {
                    decimalSeparator = cf.getNumberDecimalSeparator();
                }

                // BigDecimal only understands '.', so the culture's separator is replaced: with a
                // comma separator, 1,5 becomes 1.5.
                if (StringUtil.indexOf(str, decimalSeparator) != -1) {
                    str = StringUtil.replace(str, decimalSeparator, ".");
                }
            }

            // BigDecimal also accepts exponent forms such as 1E3; out-of-range values throw
            // OverflowException, which the catch below does not turn into a format error.
            BigDecimal res = new BigDecimal(str);
            if (res.compareTo(Decimal.MaxValue.value) > 0 || res.compareTo(Decimal.MinValue.value) < 0) {
                throw new com.aspose.barcode.internal.exceptions3.OverflowException();
            }
            // fromBigDecimal caps the scale: 0.12345678901234567890123456789, with 29 fraction
            // digits, is rounded to 0.1234567890123456789012345679.
            byRef[0] = Decimal.fromBigDecimal(res);
            return true;
        }
        catch (NumberFormatException ex) {
            // Malformed text rejected by BigDecimal becomes InvalidItemFormatException.
            throw new com.aspose.barcode.internal.exceptions3.InvalidItemFormatException(ex.getMessage());
        }
    }

    /**
     * Returns 15 whatever the value.
     */
    @Override
    public int getCount() {

        return DIGITS_15;
    }

    /**
     * Accepts 0 to 255 and drops the fraction, but returns a Java byte, so 200.9 comes back as
     * -56; callers mask with 0xFF for the unsigned value.
     */
    public static byte toByteChecked(Decimal decimal) {
        if (!isGreaterThan(decimal, fromInt(255)) && !isLessThan(decimal, Zero)) {
            return (byte) (truncate(decimal).value.byteValue() & 0xFF);
        }
        throw new OverflowException("Value is greater than Byte.MaxValue or less than Byte.MinValue");
    }

    /**
     * Range -128 to 127, fraction dropped, so -3.9 gives -3.
     */
    public static byte toSByte(Decimal decimal) {
        if (!isGreaterThan(decimal, fromInt(127)) && !isLessThan(decimal, fromInt(-128))) {
            return truncate(decimal).value.byteValue();
        }
        throw new OverflowException("Value is greater than Byte.MaxValue or less than Byte.MinValue");
    }

    public static double toDouble(Decimal decimal) {
        return decimal.value.doubleValue();
    }

    public static short toInt16Checked(Decimal decimal) {
        if (!isGreaterThan(decimal, fromInt(32767))
                && !isLessThan(decimal, fromInt(-32768))) {
            return truncate(decimal).value.shortValue();
        }
        throw new OverflowException("Value is greater than Int16.MaxValue or less than Int16.MinValue");
    }

    /**
     * Range 0 to 65535; shortValue turns values above 32767 negative and the mask restores them,
     * so 65535 gives 65535.
     */
    public static int toUInt16Checked(Decimal decimal) {
        if (!isGreaterThan(decimal, fromInt(65535))
                && !isLessThan(decimal, fromInt(0))) {
            return (truncate(decimal).value.shortValue() & 0xFFFF);
        }
        throw new OverflowException("Value is greater than UInt16.MaxValue or less than UInt16.MinValue");
    }

    public static int toInt32Checked(Decimal decimal) {
        if (!isGreaterThan(decimal, fromInt(Integer.MAX_VALUE))
                && !isLessThan(decimal, fromInt(Integer.MIN_VALUE))) {
            return truncate(decimal).value.intValue();
        }
        throw new OverflowException("Value is greater than Int32.MaxValue or less than Int32.MinValue");
    }

    /**
     * Same idea with 32 bits: 4294967295 has intValue -1 and the mask returns 4294967295.
     */
    public static long toUInt32Checked(Decimal decimal) {
        if (!isGreaterThan(decimal, fromLong(4294967295L))
                && !isLessThan(decimal, fromLong(0L))) {
            return (truncate(decimal).value.intValue() & 0xFFFFFFFFL);
        }
        throw new OverflowException("Value is greater than Int32.MaxValue or less than Int32.MinValue");
    }

    public static long toInt64Checked(Decimal decimal) {
        if (!isGreaterThan(decimal, fromLongWide(Long.MAX_VALUE))
                && !isLessThan(decimal, fromLongWide(Long.MIN_VALUE))) {
            return truncate(decimal).value.longValue();
        }
        throw new OverflowException("Value is greater than Int64.MaxValue or less than Int64.MinValue");
    }

    /**
     * Values above Long.MAX_VALUE come back as negative longs with the same 64 bits:
     * 18446744073709551615 gives -1.
     */
    public static long toUInt64Checked(Decimal decimal) {
        if (!isGreaterThan(decimal, new Decimal("18446744073709551615"))
                && !isLessThan(decimal, fromLongUnbounded(0L))) {
            return truncate(decimal).value.longValue();
        }
        throw new OverflowException("Value is greater than UInt64.MaxValue or less than UInt64.MinValue");
    }

    /**
     * Scales by 10000 and drops the fraction via longValue, so 1.23456 gives 12345; fromLongScaled
     * maps it back to 1.2345.
     */
    public static long toInt64Rounded(Decimal decimal) {
        return multiply(decimal, fromInt(10000)).value.longValue();
    }

    public static float toSingleChecked(Decimal decimal)
    {
        return ObjectConverter.toSingle(decimal);
    }


    @Override
    public Object readObject(SystemType targetType, FormatProvider formatProvider) {

        if (targetType == null) {
            throw new ArgumentNullException("targetType");
        }

        throw new NotImplementedException();
    }

    @Override
    public boolean readBoolean(FormatProvider formatProvider) {
        return ObjectConverter.toBoolean(this);
    }

    @Override
    public byte readByte(FormatProvider formatProvider) {
        return ObjectConverter.toByte(this);
    }

    @Override
    public char readChar(FormatProvider formatProvider) {

        //THROWS InvalidCastException
        throw new InvalidCastException();
    }

    @Override
    public Clock readDate(FormatProvider formatProvider) {
        //THROWS InvalidCastException
        throw new InvalidCastException();
    }

    /**
     * Returns this instance, not a copy.
     */
    @Override
    public Decimal readDecimal(FormatProvider formatProvider) {
        return this;
    }

    /**
     * Multiplying by ONE yields a BigDecimal with the same value and scale.
     */
    public BigDecimal toBigDecimal(FormatProvider formatProvider) {
        return this.value.multiply(BigDecimal.ONE);
    }

    @Override
    public double readDouble(FormatProvider formatProvider) {
        return ObjectConverter.toDouble(this);
    }

    @Override
    public short readShort(FormatProvider formatProvider) {
        return ObjectConverter.toInt16(this);
    }

    @Override
    public int readInt(FormatProvider formatProvider) {
        return ObjectConverter.toInt32(this);
    }

    @Override
    public long readLong(FormatProvider formatProvider) {
        return ObjectConverter.toInt64(this);
    }

    @Override
    public byte readSByte(FormatProvider formatProvider) {
        return ObjectConverter.toSByte(this);
    }

    @Override
    public float readFloat(FormatProvider formatProvider) {
        return ObjectConverter.toSingle(this);
    }

    @Override
    public int readUInt16(FormatProvider formatProvider) {
        return ObjectConverter.toUInt16(this);
    }

    @Override
    public long readUInt32(FormatProvider formatProvider) {
        return ObjectConverter.toUInt32(this);
    }

    @Override
    public long readUInt64(FormatProvider formatProvider) {
        return ObjectConverter.toUInt64(this);
    }

    /**
     * Formats with the general format "G" through NumberFormatter, as toString does with a null
     * provider.
     */
    @Override
    public String readString(FormatProvider formatProvider) {
        return formatValue("G", formatProvider);
    }

    public String formatValue(String format, FormatProvider formatProvider) {
        return format(format, formatProvider);
    }

    @Override
    public String format(String format, FormatProvider formatProvider) {
        return com.aspose.barcode.internal.numbers.NumberFormatter.format(format, this, formatProvider);
    }

    @Override
    public String toString() {
        return formatValue("G", null);
    }

    public String formatSpec(String format) {
        return formatValue(format, null);
    }


    // Shared read-only constants must not be overwritten.
    public void copyInto(Decimal target) {
        // The target then shares this instance's BigDecimal, which is immutable, so later
        // operations on either object replace it rather than alter it.
        if (target.readOnly) {
            throw new InvalidOperationException("Cannot clone into read-only value");
        }
        target.value = this.value;
    }

    /**
     * Yields a writable instance even from a read-only constant; Zero.copy() relies on this.
     */
    public Decimal copy() {
        Decimal bdn = new Decimal();
        bdn.value = this.value;
        return bdn;
    }

    @Override
    public Object clone() {
        Decimal res = new Decimal();
        res.value = this.value;
        return res;
    }

    /**
     * Null gives a writable zero. Otherwise, when the unscaled integer has more than 29 digits and
     * enough of them are fraction digits, fraction digits are rounded off HALF_UP until 29 remain;
     * for 30 digits with scale 28 the new scale is 29 - (30 - 28) = 27. The scale is then capped
     * at 28 and the public constructor checks the range.
     */
    public static Decimal fromBigDecimal(BigDecimal value) {
        if (value == null) {
            return new Decimal();
        }
        if (countDigits(value) > 0 && countDigits(value) != value.scale() 
                && countDigits(value) > MAX_SCALE_PLUS_ONE && value.scale() >= countDigits(value) - MAX_SCALE_PLUS_ONE){
            value = value.setScale((MAX_SCALE_PLUS_ONE - (countDigits(value) - value.scale())), BigDecimal.ROUND_HALF_UP);
        }
        if (value.scale() > MAX_SCALE){
            value = value.setScale(MAX_SCALE, BigDecimal.ROUND_HALF_UP);
        }
        return new Decimal(value);
    }

    /**
     * Returns the internal BigDecimal itself; null maps to null.
     */
    public static BigDecimal unwrap(Decimal decimal) {
        if (decimal == null) {
            return null;
        }
        
        return decimal.value;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * Casts to Decimal, so another type throws ClassCastException; a read-only target throws
     * InvalidOperationException.
     */
    @Override
    public void CloneTo(Object obj) {
        copyInto((Decimal)obj);
    }

    /**
     * Casts the argument, so non-Decimal input throws ClassCastException; ordering is numeric
     * through compareValues.
     */
    @Override
    public int compareTo(Object another) {
        return compareToValue((Decimal)another);
    }
}
