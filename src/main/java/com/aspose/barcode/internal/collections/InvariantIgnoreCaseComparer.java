/*
 * Compares two strings by calling StringUtil.compareComparison with mode value 3. Both arguments
 * are cast to String, so other types throw ClassCastException.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.Comparator;

public class InvariantIgnoreCaseComparer implements Comparator {
    public static final Comparator INSTANCE = new InvariantIgnoreCaseComparer();

    private InvariantIgnoreCaseComparer() {
    }

    @Override
    public final int compare(Object x, Object y) {
        return StringUtil.compareComparison((String) x, (String) y, (short) 3);
    }
}
