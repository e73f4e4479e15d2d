/*
 * An Iterable whose default iterator() returns getEnumerator(), so implementers only supply the
 * enumerator.
 */
package com.aspose.barcode.internal.collections4;

import java.util.Iterator;

public interface DeepCloneable<T> extends Iterable<T> {
    Enumerator<T> getEnumerator();
    @Override
    default Iterator iterator() {
        return getEnumerator();
    }
}
