/*
 * Computes a normalization factor of 0.25 times one scale for the row and one for the column.
 * Index 0 scales by 1/sqrt(2) and any other index scales by 1. TransformTable uses instances as
 * keys for its cached lookups.
 */
package com.aspose.barcode.internal.transform;

import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.arrays.Equatable;
import com.aspose.barcode.internal.caching.ValueSource;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Normalization factor for a pair of cosine transform indices.
 */
class GridIndex extends ValueSource implements Equatable<GridIndex> {
    private final int row;
    private final int column;
    private final int hash;

    public GridIndex(int row, int column) {
        this.row = row;
        this.column = column;
        // Row is shifted 16 bits above column, and equality compares only this packed value.
        this.hash = (row << 16) + column;
    }

    @Override
    public Double compute() {
        // Row 0 with column 0 gives 0.25 * 0.5 = 0.125. Row 0 with column 3 gives about 0.177. Any
        // pair with no zero index gives 0.25.
        return 4.0 / 16.0 * scaleFactor(this.row) * scaleFactor(this.column);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        return isEqualTo(BitUtil.cast(obj, GridIndex.class));
    }

    public final boolean isEqualTo(GridIndex other) {
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(other, null)) {
            return false;
        }
        if (TypeUtils.isSameReference(this, other)) {
            return true;
        }
        if (TypeUtils.getTypeOf(this) != TypeUtils.getTypeOf(other)) {
            return false;
        }

        return hashCode() == other.hashCode();
    }

    private static double scaleFactor(int index) {
        return index == 0 ? 0.7071067811865475 : 1.0;
    }
}
