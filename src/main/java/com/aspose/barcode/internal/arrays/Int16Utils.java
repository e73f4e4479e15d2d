/*
 * Static helpers for 16-bit integers. Comparison, equality and hashing work directly on the short
 * value. Parsing and formatting forward to NumberParser and NumberFormatter, and use the current
 * read-only NumberFormatInfo when no provider is given. The tryParse overloads wrap the throwing
 * parse and report success through a boolean plus a one-element array.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.numbers.NumberParser;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.runtime.StaticClass;

/**
 Utility class for short primitive type: int16_t 

 
 */
@StaticClass
public final class Int16Utils {
    /**
     * Constant which represents the minimal short value possible
     */
    public final static short MIN_VALUE = (short) 0x8000;

    /**
     * Constant which represents the maximal short value possible
     */
    public final static short MAX_VALUE = (short) 0x7FFF;

    public static int compare(short value, short obj) {
        if (value < obj) {
            return -1;
        }

        if (value > obj) {
            return 1;
        }

        return 0;
    }

    /**
     * A null object sorts before any value, so the result is +1. Only an exact Short is accepted:
     * a Byte or an Integer fails the getClass check and throws ArgumentException.
     */
    public static int compareObject(short value, Object obj) {
        if (obj == null) {
            return +1;
        }

        if (obj.getClass() != Short.class) {
            throw new ArgumentException("Object must be of type Int16");
        }

        short i = ObjectConverter.toInt16(obj);

        if (value < i) {
            return -1;
        }

        if (value > i) {
            return 1;
        }

        return 0;
    }

    public static boolean equalsValue(short value, short obj) {
        return value == obj;
    }

    public static boolean equalsObject(short value, Object obj) {
        // Unlike compareObject, a null or non-Short argument gives false instead of throwing.
        if (obj == null || obj.getClass() != Short.class) {
            return false;
        }

        short i = ObjectConverter.toInt16(obj);

        return i == value;
    }

    /**
     * The low 16 bits fill both halves of the hash. For example, 1 gives 0x00010001 (65537), and
     * -1 gives 0xFFFFFFFF (-1) because the sign-extended shift also sets the upper half.
     */
    public static int hashOf(short value) {
        return (value & 0xFFFF) | ((value) << 16);
    }

    /**
     * Returns the same style value that the two-argument tryParse passes to the parser.
     */
    public static int getIntegerStyle() {
        return 7;
    }

    public static short parse(String str) {
        return NumberParser.parseInt16(str);
    }

    public static short parseWithStyle(String str, int style) {
        return NumberParser.parseInt16(str, style);
    }

    public static short parseWithCulture(String str, FormatProvider provider) {
        return NumberParser.parseInt16(str, provider);
    }

    public static short parseWithStyleAndCulture(String str, int style, FormatProvider provider) {
        return NumberParser.parseInt16(str, style, provider);
    }

    public static String toStringValue(short value) {
        return NumberFormatter.formatInt16(null, value, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatWithCulture(short value, FormatProvider provider) {
        return NumberFormatter.formatInt16(null, value, provider);
    }

    public static String formatWithFormat(short value, String format) {
        return NumberFormatter.formatInt16(format, value, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatWithFormatAndCulture(short value, String format, FormatProvider provider) {
        return NumberFormatter.formatInt16(format, value, provider);
    }

    /**
     * Any exception thrown while parsing is caught: result[0] is set to 0 and false is returned,
     * so only the boolean tells a parsed 0 from a failure. result needs at least one element.
     */
    public static boolean tryParse(String s, int style, FormatProvider provider, short[] result) {
        try {
            result[0] = parseWithStyleAndCulture(s, style, provider);
            return true;
        } catch (Exception ex) {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParse(String str, short[] result) {
        return tryParse(str, 7, NumberFormatInfo.getCurrentReadOnly(), result);
    }

}
