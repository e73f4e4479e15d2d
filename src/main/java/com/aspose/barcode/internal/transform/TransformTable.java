package com.aspose.barcode.internal.transform;

import com.aspose.barcode.internal.caching.ValueCache;

/**
 * Cached normalization factors for pairs of cosine transform indices.
 */
class TransformTable extends ValueCache {
    public final double lookup(int row, int column) {
        // Each call creates a new key; the cache recognises repeats through hashCode and equals.
        return getOrCompute(new GridIndex(row, column));
    }
}
