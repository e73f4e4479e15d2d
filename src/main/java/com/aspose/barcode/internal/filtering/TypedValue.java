/*
 * Wraps a ByteBitmap2, and copy() wraps a new bitmap built from the current one.
 */
package com.aspose.barcode.internal.filtering;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

public class TypedValue extends CopyableValue {
    public ByteBitmap2 target;

    /**
     * Keeps the given bitmap itself; only the copy constructor builds a new one.
     */
    public TypedValue(ByteBitmap2 value) {
        this.target = value;
    }

    public TypedValue(TypedValue source) {
        target = new ByteBitmap2(source.target);
    }

    @Override
    public CopyableValue copy() {
        return new TypedValue(this);
    }
}
