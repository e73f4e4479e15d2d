/*
 * Contract for values that render themselves from a format string and provider.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;

public interface ValueFormatter {
    String format(String format, FormatProvider formatProvider);
}
