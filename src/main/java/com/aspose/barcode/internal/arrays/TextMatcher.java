/*
 * Static forwarding wrappers: the parse methods fill in defaults (style 7 for shorts, 39 for
 * floats, FormatProvider.getCurrent()) and return whatever Int16Utils.tryParse or
 * FloatComparer.matchesFloatsWith returns, passing result through. The char methods delegate to
 * CharUtils.toUpperInvariant and toLowerInvariant.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;

public class TextMatcher {

    public static boolean matchesShorts(String input, short[] result) {
        return matchesShortsMode(input, 7, result);
    }

    public static boolean matchesShortsMode(String input, int style, short[] result) {
        return matchesShortsWith(input, style, FormatProvider.getCurrent(), result);
    }

    public static boolean matchesShortsWith(String input, int style,
            FormatProvider format, short[] result) {
        return Int16Utils.tryParse(input, style, format, result);
    }

    /**
     * Calls matchesFloatsWith directly instead of going through matchesFloatsMode, unlike the
     * short path, which chains through each overload.
     */
    public static boolean matchesFloats(String input, float[] result) {
        return matchesFloatsWith(input, 39, FormatProvider.getCurrent(), result);
    }

    public static boolean matchesFloatsMode(String input, int style, float[] result) {
        return matchesFloatsWith(input, style, FormatProvider.getCurrent(), result);
    }

    public static boolean matchesFloatsWith(String input, int style,
            FormatProvider format, float[] result) {
        return FloatComparer.matchesFloatsWith(input, style, format, result);
    }

    public static char toUpperChar(char c) {
        return CharUtils.toUpperInvariant(c);
    }

    public static char toLowerChar(char c) {
        return CharUtils.toLowerInvariant(c);
    }
}
