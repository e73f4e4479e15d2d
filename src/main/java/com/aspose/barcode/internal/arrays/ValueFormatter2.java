package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.datetime.FormatProvider;

/**
 * Custom formatting a FormatProvider can hand out: renders one format item of a composite format.
 */
public interface ValueFormatter2 {
    /**
     * format is the format string of the item, and arg is the value it renders.
     */
    String format(String format, Object arg, FormatProvider formatProvider);
}
