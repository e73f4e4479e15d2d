/*
 * Static helpers for 32-bit integers. Comparison and equality tests return -1, 0, 1 or a boolean.
 * Parse and format wrappers hand the work to NumberParser and NumberFormatter, and use the current
 * read-only NumberFormatInfo when the caller gives no provider.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.annotations.Marker;
import com.aspose.barcode.internal.datetime.NumberFormatInfo;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.numbers.NumberFormatter;
import com.aspose.barcode.internal.numbers.NumberParser;

@Marker
public final class Int32Utils {
    public static final int maxValue = 0x7FFFFFFF;
    public static final int minValue = -0x80000000;

    /**
     * Comparing instead of subtracting keeps the result within -1..1 and avoids overflow: x - y
     * for minValue and 1 wraps to a positive number, while this returns -1.
     */
    public static int compare(int x, int y) {
        if (x < y)
            return -1;
        if (x > y)
            return 1;
        return 0;
    }

    /**
     * A null value makes x compare greater, returning 1; any boxed type other than Integer, such
     * as a Long, throws ArgumentException instead of being compared.
     */
    public static int compareToObject(int x, Object value) {
        if (value == null)
            return 1;
        if (value.getClass() != Integer.class)
            throw new ArgumentException("Object must be of type Int32");
        int y = (Integer) value;
        if (x < y)
            return -1;
        if (x > y)
            return 1;
        return 0;
    }

    public static boolean equalInts(int i1, int i2) {
        return i1 == i2;
    }

    /**
     * Unlike compareToObject, a null or non-Integer object yields false rather than an exception.
     */
    public static boolean intEqualsObject(int i1, Object obj) {
        if (obj == null || obj.getClass() != Integer.class)
            return false;
        return (Integer) obj == i1;
    }

    public static int hash(int value) {
        return value;
    }

    public static int asInt(int value) {
        return value;
    }

    public static int getMaxDigits() {
        return 9;
    }

    public static int parse(String value) {
        return NumberParser.parse(value);
    }

    public static int parseAt(String value, int index) {
        return NumberParser.parseAt(value, index);
    }

    public static int parse(String value, FormatProvider formatProvider) {
        return NumberParser.parse(value, formatProvider);
    }

    public static int parseAt(String value, int index, FormatProvider formatProvider) {
        return NumberParser.parseAt(value, index, formatProvider);
    }

    /**
     * Any exception thrown during parsing is caught, result[0] is set to 0 and false is returned,
     * so result needs at least one element.
     */
    public static boolean tryParse(String value, int index, FormatProvider formatProvider, int[] result) {
        try {
            result[0] = parseAt(value, index, formatProvider);
            return true;
        } catch (Exception e) {
            result[0] = 0;
            return false;
        }
    }

    public static boolean tryParse(String value, int[] result) {
        // default style flags
        return tryParse(value, 7, NumberFormatInfo.getCurrentReadOnly(), result);
    }

    public static String formatInt(int value) {
        // A null format leaves the choice of default formatting to NumberFormatter.
        return NumberFormatter.format(null, value, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String toString(int value) {
        return formatInt(value);
    }

    public static String formatInt(int value, FormatProvider formatProvider) {
        return NumberFormatter.format(null, value, formatProvider);
    }

    public static String formatInt(int value, String format) {
        return NumberFormatter.format(format, value, NumberFormatInfo.getCurrentReadOnly());
    }

    public static String formatInt(int value, String format, FormatProvider formatProvider) {
        return NumberFormatter.format(format, value, formatProvider);
    }
}
