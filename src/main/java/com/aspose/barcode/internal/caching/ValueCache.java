/*
 * Looks the source up in a map and, on a miss, calls its compute and stores the result under that
 * source before returning it.
 */
package com.aspose.barcode.internal.caching;

import com.aspose.barcode.internal.collections.ByteKeyMap;

/**
 * Memoizes values computed by a {@link ValueSource}, keyed by the source.
 */
public class ValueCache
{
    private final ByteKeyMap<ValueSource, Double> cache = new ByteKeyMap<ValueSource, Double>();

    public Double getOrCompute(ValueSource source)
    {
        // The one-element array is handed to tryGetValue, and out[0] is returned when the lookup
        // succeeds.
        Double[] out = new Double[1];
        if (cache.tryGetValue(source, out))
        {
            return out[0];
        }

        Double computed = source.compute();
        cache.set(source, computed);
        return computed;
    }
}
