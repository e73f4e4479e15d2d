/*
 * Comparer singleton that forwards each comparison to Comparers.defaultComparer.
 */
package com.aspose.barcode.internal.collections2;

import com.aspose.barcode.internal.collections.ObjectComparer;

public class DefaultComparer<T> extends ObjectComparer<T> {
    public static final DefaultComparer INSTANCE = new DefaultComparer();

    public static DefaultComparer getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(T o1, T o2) {
        return com.aspose.barcode.internal.collections4.Comparers.defaultComparer.compare(o1, o2);
    }

    /**
     * Any two instances are equal, and hashCode depends only on the class name, so equal instances
     * hash alike.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof DefaultComparer;
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
