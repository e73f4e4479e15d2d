/*
 * A Java Iterator that can also be rewound through reset().
 */
package com.aspose.barcode.internal.collections4;

import java.util.Iterator;

public interface Enumerator<T> extends Iterator<T> {
    T next();

    boolean hasNext();

    void reset();
}
