/*
 * Identifies one cosine coefficient by length, index and offset, and computes
 * cos(pi*(2*index+1)*offset/(2*length)) when asked. Instances hash and compare by a single packed
 * integer, so they can act as keys for cached values.
 */
package com.aspose.barcode.internal.transform;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.caching.ValueSource;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Cosine coefficient for the given length, index and offset.
 */
class CoefficientIndex extends ValueSource implements Equatable<CoefficientIndex> {
    private final int length;
    private final int index;
    private final int offset;
    private final int hash;

    public CoefficientIndex(int length, int index, int offset) {
        this.length = length;
        this.index = index;
        this.offset = offset;
        // Packs the three values into one int, with index shifted 10 bits and length 20 bits above
        // offset. Equality below rests entirely on this value.
        this.hash = (this.length << 20) + (this.index << 10) + this.offset;
    }

    @Override
    public Double compute() {
        // Math.PI makes the division floating point. For example, length 8, index 1 and offset 2
        // give cos(pi*3*2/16) = cos(3pi/8), about 0.383.
        return MathUtil.cos((Math.PI * ((index << 1) + 1)) *
                offset / (length << 1));
    }

    public final int getLength() {
        return length;
    }

    public final int getIndex() {
        return index;
    }

    public final int getOffset() {
        return offset;
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        return isEqualTo(BitUtil.cast(obj, CoefficientIndex.class));
    }

    public final boolean isEqualTo(CoefficientIndex other) {
        if (TypeUtils.isSameReference(other, null)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, other)) {
            return true;
        }
        if (TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(other)) {
            return false;
        }

        // Only the packed hash is compared here, not the three fields one by one.
        return hashCode() == other.hashCode();
    }
}
