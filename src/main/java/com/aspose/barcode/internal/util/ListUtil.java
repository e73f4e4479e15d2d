package com.aspose.barcode.internal.util;

import java.util.List;

public final class ListUtil {
    private ListUtil() {
    }

    /**
     * Removes count elements starting at index.
     */
    public static void removeRange(List<?> list, int index, int count) {
        // count 0 removes nothing. A negative index, or an end past the size, throws
        // IndexOutOfBoundsException.
        list.subList(index, index + count).clear();
    }
}
