/*
 * Sorted list whose comparer is InvariantIgnoreCaseComparer by default, because the no-argument
 * constructor passes true, or LinguisticComparer when constructed with false.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.structures.SortedList;

public class StringSortedList extends SortedList {
    public StringSortedList() {
        this(true);
    }

    public StringSortedList(boolean useInvariantComparer) {
        super(useInvariantComparer ? InvariantIgnoreCaseComparer.INSTANCE : LinguisticComparer.INSTANCE);
    }
}
