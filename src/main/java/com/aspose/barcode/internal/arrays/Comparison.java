package com.aspose.barcode.internal.arrays;

/**
 * Orders two values: negative when x comes first, zero when equal, positive when y comes first.
 */
public interface Comparison<T> {
    /**
     * Swapping x and y must flip the sign of the result.
     */
    int compare(T x, T y);
}
