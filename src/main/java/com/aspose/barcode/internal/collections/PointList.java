/*
 * An Iterable that also hands out a GenericEnumerator. Both default enumerator methods return
 * whatever getGenericEnumerator gives.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.collections4.Enumerator;

public interface PointList<T> extends Iterable<T> {
    GenericEnumerator<T> getGenericEnumerator();

    default Enumerator getDefaultIterator() {
        return getGenericEnumerator();
    }

    default Enumerator getEnumerator() {
        return getGenericEnumerator();
    }
}
