package com.aspose.barcode.internal.patterns;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Element widths of a bar pattern, bars and spaces alternating.
 */
public class WidthList extends ObjectList<Integer> {
    /**
     * A new list with the same Integer widths. Changing one list leaves the other as it was.
     */
    public WidthList copy() {
        WidthList result = new WidthList();
        result.addAll(this);
        return result;
    }

    public int sum() {
        // An empty list gives 0. A null element throws on unboxing.
        int total = 0;
        for (int w : this)
            total += w;
        return total;
    }
}
