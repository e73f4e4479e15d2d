package com.aspose.barcode.internal.collections4;

import com.aspose.barcode.internal.arrays.SystemArray;

/**
 * A sized collection that reports its sync object and copies its items into a SystemArray.
 */
public interface FixedSizeCollection<T> extends DeepCloneable<T> {
    int size();

    boolean isSynchronized();

    Object getSyncRoot();

    void copyTo(SystemArray array, int index);
}
