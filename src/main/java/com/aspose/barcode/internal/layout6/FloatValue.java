/*
 * A layout setting that holds a single float. Equality is an exact == on the value, and the hash
 * comes from FloatComparer.
 */
package com.aspose.barcode.internal.layout6;

import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.layout.LayoutSetting;
import com.aspose.barcode.internal.util.BitUtil;

public class FloatValue extends LayoutSetting {
    public float value = 0.0F;

    public FloatValue(float f) {
        this.value = f;
    }

    public FloatValue(FloatValue floatValue) {
        this.value = floatValue.value;
    }

    @Override
    public boolean equals(Object obj) {
        FloatValue floatValue = BitUtil.safeCast(obj, FloatValue.class);
        if (null != floatValue) {
            // Uses primitive ==, so NaN never equals another NaN, while 0.0f and -0.0f compare
            // equal.
            return this.value == floatValue.value;
        }
        // Reached when safeCast yields null for the argument.
        return false;
    }

    @Override
    public int hashCode() {
        return FloatComparer.getHashCode(this.value);
    }
}
