/*
 * A counted, typed collection contract with a read-only flag and add, remove, contains, clear and
 * array copy.
 */
package com.aspose.barcode.internal.collections2;

import com.aspose.barcode.internal.collections.PointList;

public interface Collection2<T> extends PointList<T> {
    int size();

    boolean isReadOnly();

    void add(T item);

    void clear();

    boolean contains(T item);

    void copyTo(T[] array, int arrayIndex);

    boolean remove(T item);
}
