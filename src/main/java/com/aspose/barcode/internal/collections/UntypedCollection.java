package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.collections4.Enumerator;

/**
 * The untyped view of a typed collection: items pass as Object.
 */
public interface UntypedCollection {
    /**
     * Items pass as Object, so type checks are left to the implementation.
     */
    void add(Object item);

    boolean contains(Object item);

    boolean remove(Object item);

    void copyTo(Object[] array, int index);

    Enumerator toEnumerable();
}
