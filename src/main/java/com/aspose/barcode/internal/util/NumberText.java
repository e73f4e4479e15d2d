/*
 * Formats long, float and double values through NumberFormatter, always passing a null format and
 * the invariant format provider, so the result does not depend on the current locale.
 */
package com.aspose.barcode.internal.util;

import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.numbers.NumberFormatter;

/**
 * The invariant-culture text of a number, as .NET ToString(CultureInfo.InvariantCulture) gives it.
 */
public final class NumberText
{
    /**
     * Private, so the class cannot be instantiated from outside.
     */
    private NumberText() { }

    public static String toText(long value) { return NumberFormatter.formatInt64(null, value, FormatProvider.getInvariant()); }
    public static String toText(float value) { return NumberFormatter.formatSingle(null, value, FormatProvider.getInvariant()); }
    public static String toText(double value) { return NumberFormatter.formatDouble(null, value, FormatProvider.getInvariant()); }
}
