/*
 * A Comparator base whose getDefault and getInstance both return the shared
 * DefaultComparer.INSTANCE, cast unchecked to the requested element type.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.collections2.DefaultComparer;

import java.util.Comparator;

public abstract class ObjectComparer<T> implements Comparator<T> {
    @SuppressWarnings("unchecked")
    public static <T> ObjectComparer<T> getDefault() {
        return (ObjectComparer<T>) DefaultComparer.INSTANCE;
    }

    public static <T> ObjectComparer<T> getInstance() {
        return getDefault();
    }
}
