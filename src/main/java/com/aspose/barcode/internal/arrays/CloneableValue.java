package com.aspose.barcode.internal.arrays;

/**
 * A tuple seen as a whole: a hash over its items and the text of its items.
 */
public interface CloneableValue {
    /**
     * Equal tuples must give equal hashes.
     */
    int hash();

    String formatItems();
}
