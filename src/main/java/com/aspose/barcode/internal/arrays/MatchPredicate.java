package com.aspose.barcode.internal.arrays;

/**
 * A condition on one element.
 */
public interface MatchPredicate<T> {
    /**
     * True when item meets the condition.
     */
    boolean test(T item);
}
