package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.support2.IndexedValues;

/**
 * A value tuple: its items by index, a hash over them and their text.
 */
public interface ITuple extends IndexedValues {
    /**
     * Equal tuples must give equal values.
     */
    int getHashCode();

    String itemsToString();
}
