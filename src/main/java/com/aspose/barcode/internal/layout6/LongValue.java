/*
 * A layout setting that wraps a single long, compared with == and hashed through UInt32.toInt of
 * the value.
 */
package com.aspose.barcode.internal.layout6;

import com.aspose.barcode.internal.arrays.UInt32;
import com.aspose.barcode.internal.layout.LayoutSetting;
import com.aspose.barcode.internal.util.BitUtil;

public class LongValue extends LayoutSetting {
    public long value = 1L;

    public LongValue(long j) {
        this.value = j;
    }

    public LongValue(LongValue longValue) {
        this.value = longValue.value;
    }

    @Override
    public boolean equals(Object obj) {
        LongValue longValue = BitUtil.safeCast(obj, LongValue.class);
        if (null != longValue) {
            return this.value == longValue.value;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal values give equal hashes because the hash is computed from value alone, matching
        // the equality test in equals.
        return UInt32.toInt(this.value);
    }
}
