/*
 * Wraps a ColorBitmap, and copy() wraps a new bitmap built from the current one.
 */
package com.aspose.barcode.internal.filtering;

import com.aspose.barcode.internal.bitmap3.ColorBitmap;

public class ReferenceValue extends CopyableValue {
    public ColorBitmap target;

    /**
     * Keeps the given bitmap itself; only the copy constructor builds a new one.
     */
    public ReferenceValue(ColorBitmap target) {
        this.target = target;
    }

    public ReferenceValue(ReferenceValue source) {
        target = new ColorBitmap(source.target);
    }

    @Override
    public CopyableValue copy() {
        return new ReferenceValue(this);
    }
}
