package com.aspose.barcode.internal.arrays;

/**
 * A condition on one element, with a key naming the condition.
 */
public abstract class KeyedPredicate<T> {
    /**
     * The key names the condition that matches tests.
     */
    public abstract String getKey();

    public abstract boolean matches(T item);
}
