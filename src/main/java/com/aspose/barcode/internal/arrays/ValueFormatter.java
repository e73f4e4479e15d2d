package com.aspose.barcode.internal.arrays;

/**
 * Formats this value using a format string and an optional provider for culture-specific
 * conventions.
 */
public interface ValueFormatter {
    String format(String format, FormatProvider formatProvider);
}
