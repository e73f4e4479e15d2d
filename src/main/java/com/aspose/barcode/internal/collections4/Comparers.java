/*
 * Holds the default comparator that CollectionComparer forwards to.
 */
package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

import java.util.Comparator;

public final class Comparers {
    /**
     * Null sorts first; otherwise the first value must be Comparable.
     */
    @SuppressWarnings("unchecked")
    public static final Comparator<Object> defaultComparer = (a, b) -> {
        // This check comes first, so two nulls, or a value compared with itself, give 0 without
        // calling compareTo.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return -1;
        }
        if (b == null) {
            return 1;
        }
        // Only the first value is tested, so a non-Comparable first value throws even when the
        // second is Comparable. compare("b", "a") is positive through String.compareTo.
        if (a instanceof Comparable) {
            return ((Comparable<Object>) a).compareTo(b);
        }
        throw new ArgumentException("At least one object must implement IComparable.");
    };

    private Comparers() {
    }
}
