package com.aspose.barcode.internal.layout;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Bar patterns in the order they are added.
 */
public class PatternWidthTable extends ObjectList<BarPattern> {
    /**
     * Position follows add order; the pattern's value is not used as an index.
     */
    public void addPattern(BarPattern pattern) {
        addItem(pattern);
    }
}
