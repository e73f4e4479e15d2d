/*
 * Computes one entropy term, -p·log2(p) with p = occurrences / totalBlocks, as a ValueSource
 * result. Instances compare and hash by a key packed from both counts.
 */
package com.aspose.barcode.internal.quantization;

import com.aspose.barcode.internal.caching.ValueSource;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpEncodingException;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;

class OccurrenceRatio extends ValueSource implements Equatable<OccurrenceRatio> {
    private final int occurrences;
    private final int totalBlocks;
    /**
     * Packed as totalBlocks * 4096 + occurrences, so (3, 10) gives 40963; two pairs get distinct
     * keys only while occurrences stays in 0..4095.
     */
    private final int hashKey;
    private final double ratio;

    public OccurrenceRatio(int occurrences, int totalBlocks) {
        // Holds log(2) so that dividing by it turns log(freq) into a base-2 logarithm.
        this.ratio = MathUtil.log(2.0);
        this.occurrences = occurrences;
        this.totalBlocks = totalBlocks;
        this.hashKey = (this.totalBlocks << 12) + this.occurrences;
    }

    // Entropy term of the occurrence frequency, in bits
    @Override
    public Double compute() {
        // The cast to double comes before the division. For example, (1, 4) gives 0.25 and a
        // result of 0.5 bits. (1, 0) gives Infinity and throws. (0, 0) gives NaN, which fails both
        // tests below and returns 0.0.
        double freq = (double) this.occurrences / this.totalBlocks;
        if (freq > 1.0) {
            throw new XmpEncodingException(StringUtil.format("Ocurrences number {0} could not be more than total blocks count {1}", new Object[]{this.occurrences, this.totalBlocks}));
        } else {
            // Zero or negative frequencies return 0.0 instead of taking a logarithm.
            return freq > 0.0 ? -freq * (MathUtil.log(freq) / this.ratio) : 0.0;
        }
    }

    @Override
    public int hashCode() {
        return this.hashKey;
    }

    @Override
    public boolean equals(Object obj) {
        OccurrenceRatio other = BitUtil.cast(obj, OccurrenceRatio.class);
        return this.sameAs(other);
    }

    public final boolean sameAs(OccurrenceRatio other) {
        if (TypeUtils.isSameReference(other, null)) {
            return false;
        } else if (TypeUtils.isSameReference(this, other)) {
            return true;
        } else {
            // Objects of the same runtime type are equal exactly when their packed keys match.
            return TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(other) ? false : this.hashCode() == other.hashCode();
        }
    }
}
