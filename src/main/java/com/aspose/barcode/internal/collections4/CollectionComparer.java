/*
 * A shared Comparator whose compare only forwards to Comparers.defaultComparer; getDefault returns
 * a single instance made at class load.
 */
package com.aspose.barcode.internal.collections4;

import java.util.Comparator;

/**
 * Orders keys by Comparers.defaultComparer: null first, otherwise by Comparable.
 */
public class CollectionComparer implements Comparator<Object> {
    private static final CollectionComparer DEFAULT = new CollectionComparer();

    public static CollectionComparer getDefault() {
        return DEFAULT;
    }

    public int compare(Object a, Object b) {
        return Comparers.defaultComparer.compare(a, b);
    }
}
