package com.aspose.barcode.internal.collections;

/**
 * A sequence that hands out an enumerator over its elements.
 */
public interface IIterable<T> extends Iterable<T> {
    /**
     * The enumerator form of the sequence, next to Iterable's iterator.
     */
    IEnumerator<T> enumerator();
}
