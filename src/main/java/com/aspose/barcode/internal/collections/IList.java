package com.aspose.barcode.internal.collections;

/**
 * A collection whose elements are read by index.
 */
public interface IList<T> extends ICollection<T> {
    /**
     * Reads by zero-based position among the size() elements.
     */
    T get(int index);
}
