package com.aspose.barcode.internal.numbers;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.FormatException;
import com.aspose.barcode.internal.exceptions3.OverflowException;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Parses numbers as .NET does, under NumberStyles flags: 1 leading white, 2 trailing white, 4
 * leading sign, 8 trailing sign, 16 parentheses, 32 decimal point, 64 thousands, 128 exponent,
 * 256 currency symbol, 512 hex digits. The default is Integer (7) for integers.
 */
public final class NumberParser
{
    static final int INTEGER = 7;

    private NumberParser() { }

    public static int parse(String s) { return parse(s, INTEGER, null); }
    public static int parse(String s, FormatProvider provider) { return parse(s, INTEGER, provider); }
    public static int parse(String s, int styles) { return parse(s, styles, null); }
    public static int parse(String s, int styles, FormatProvider provider) { return (int) integer(s, styles, provider, Integer.MIN_VALUE, Integer.MAX_VALUE); }
    /** A value between min and max, under the given styles. */
    public static long parse(String s, int styles, FormatProvider provider, long min, long max) { return integer(s, styles, provider, min, max); }
    public static int parseAt(String s, int styles) { return parse(s, styles, null); }
    public static int parseAt(String s, int styles, FormatProvider provider) { return parse(s, styles, provider); }

    public static short parseInt16(String s) { return parseInt16(s, INTEGER, null); }
    public static short parseInt16(String s, int styles) { return parseInt16(s, styles, null); }
    public static short parseInt16(String s, FormatProvider provider) { return parseInt16(s, INTEGER, provider); }
    public static short parseInt16(String s, int styles, FormatProvider provider) { return (short) integer(s, styles, provider, Short.MIN_VALUE, Short.MAX_VALUE); }

    /** An unsigned 64-bit value, returned in a long. */
    public static long parseUInt64(String s) { return parseUInt64(s, (FormatProvider) null); }
    public static long parseUInt64(String s, FormatProvider provider) { return unsigned(number(s, INTEGER, provider), 64); }
    public static long parseUInt64(String s, int radix) { return parseUInt64(s, radix, null); }
    public static long parseUInt64(String s, int radix, FormatProvider provider)
    {
        if (radix == 10) return parseUInt64(s, provider);
        if (s == null) throw new ArgumentNullException("s");
        String t = s.trim();
        if (radix == 16 && (t.startsWith("0x") || t.startsWith("0X"))) t = t.substring(2);
        try
        {
            return Long.parseUnsignedLong(t, radix);
        }
        catch (NumberFormatException ex)
        {
            throw new FormatException("Input string was not in a correct format.");
        }
    }

    /** An unsigned value of the given bit width, under the given styles. */
    public static long parseUnsigned(String s, int styles, FormatProvider provider, int bits) { return unsigned(number(s, styles, provider), bits); }

    static long integer(String s, int styles, FormatProvider provider, long min, long max)
    {
        BigDecimal v = number(s, styles, provider);
        if ((styles & 512) != 0)
        {
            if (min >= 0)
            {
                if (v.compareTo(BigDecimal.valueOf(max)) > 0) throw new OverflowException("Value was either too large or too small.");
                return v.longValueExact();
            }
            int bits = 65 - Long.numberOfLeadingZeros(max);
            return unsigned(v, bits) << (64 - bits) >> (64 - bits);
        }
        if (v.stripTrailingZeros().scale() > 0 || v.compareTo(BigDecimal.valueOf(min)) < 0 || v.compareTo(BigDecimal.valueOf(max)) > 0)
            throw new OverflowException("Value was either too large or too small.");
        return v.longValueExact();
    }

    static long unsigned(BigDecimal v, int bits)
    {
        if (v.signum() < 0 || v.stripTrailingZeros().scale() > 0 || v.toBigInteger().bitLength() > bits)
            throw new OverflowException("Value was either too large or too small.");
        return v.toBigInteger().longValue();
    }

    /** The value of s; hex digits (style 512) give their unsigned value. */
    static BigDecimal number(String s, int styles, FormatProvider provider)
    {
        if (s == null) throw new ArgumentNullException("s");
        NumberFormatInfo nfi = NumberFormatInfo.getInstance(provider);
        String t = s;
        if ((styles & 1) != 0) t = t.replaceAll("^[\\s\\u000B]+", "");
        if ((styles & 2) != 0) t = t.replaceAll("[\\s\\u000B]+$", "");
        if ((styles & 512) != 0)
        {
            if (!t.matches("[0-9a-fA-F]+")) throw new FormatException("Input string was not in a correct format.");
            return new BigDecimal(new BigInteger(t, 16));
        }
        boolean neg = false;
        if ((styles & 16) != 0 && t.startsWith("(") && t.endsWith(")")) { neg = true; t = t.substring(1, t.length() - 1); }
        if ((styles & 256) != 0) t = t.replace(nfi.getCurrencySymbol(), "");
        if ((styles & 4) != 0)
        {
            if (t.startsWith(nfi.getNegativeSign())) { neg = !neg; t = t.substring(nfi.getNegativeSign().length()); }
            else if (t.startsWith(nfi.getPositiveSign())) t = t.substring(nfi.getPositiveSign().length());
        }
        if ((styles & 8) != 0)
        {
            if (t.endsWith(nfi.getNegativeSign())) { neg = !neg; t = t.substring(0, t.length() - nfi.getNegativeSign().length()); }
            else if (t.endsWith(nfi.getPositiveSign())) t = t.substring(0, t.length() - nfi.getPositiveSign().length());
        }
        if ((styles & 32) != 0)
        {
            int dot = t.indexOf(nfi.getNumberDecimalSeparator());
            if (dot >= 0) t = t.substring(0, dot).replace(".", "\u0000") + "." + t.substring(dot + nfi.getNumberDecimalSeparator().length());
        }
        if ((styles & 64) != 0)
        {
            int dot = t.indexOf('.');
            String whole = dot < 0 ? t : t.substring(0, dot);
            t = whole.replace(nfi.getNumberGroupSeparator(), "").replace(nfi.getNumberGroupSeparator().replace(".", "\u0000"), "") + (dot < 0 ? "" : t.substring(dot));
        }
        String digits = (styles & 32) != 0 ? "(\\d+\\.?\\d*|\\.\\d+)" : "(\\d+)";
        String pattern = (styles & 128) != 0 ? digits + "([eE][+-]?\\d+)?" : digits;
        if (!t.matches(pattern)) throw new FormatException("Input string was not in a correct format.");
        BigDecimal v = new BigDecimal(t.endsWith(".") ? t.substring(0, t.length() - 1) : t);
        return neg ? v.negate() : v;
    }
}
