package com.aspose.barcode.internal.collections;

/**
 * A sequence that knows how many elements it holds.
 */
public interface ICollection<T> extends IIterable<T> {
    /**
     * Number of elements now held; zero for an empty collection.
     */
    int size();
}
