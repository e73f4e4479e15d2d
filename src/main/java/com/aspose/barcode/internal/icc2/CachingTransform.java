/*
 * Memoizes the double-array conversion of a ColorConverter. Each distinct input vector is
 * converted once by the base class, and later calls with an equal vector copy the stored result
 * into the caller's output array. The float overload passes straight through without caching. Keys
 * and stored results are private copies, so callers may reuse their arrays between calls.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.nnt.ByteStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Converter that caches double-precision results per input value.
 */
public class CachingTransform extends ColorConverter {

    /**
     * Maps an input vector, compared by content, to its converted output; it grows with every
     * distinct input and nothing here removes entries.
     */
    private Map<CacheKey, double[]> cache = new HashMap<>();

    public CachingTransform() {
    }

    public CachingTransform(ByteStream profileStream, ByteStream renderingIntent) {
        super(profileStream, renderingIntent);
    }

    @Override
    public void convert(float[] input_, float[] output_) {
        super.convert(input_, output_);
    }

    @Override
    public void convert(double[] input_, double[] output_) {

        // The key copies input_, so a later change to the caller's array cannot alter a stored key
        // or its hash.
        CacheKey cacheKey = new CacheKey(input_);
        double[] cachedValue = cache.get(cacheKey);
        if (cachedValue == null) {
            super.convert(input_, output_);
            cachedValue = new double[output_.length];
            System.arraycopy(output_, 0, cachedValue, 0, output_.length);
            cache.put(cacheKey, cachedValue);
        } else {
            // output_ must be at least as long as the stored result.
            System.arraycopy(cachedValue, 0, output_, 0, cachedValue.length);
        }
    }

    private static class CacheKey {

        public double[] values;

        private CacheKey(double[] input) {
            values = new double[input.length];
            System.arraycopy(input, 0, values, 0, input.length);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            CacheKey cacheKey = (CacheKey) o;
            return Arrays.equals(values, cacheKey.values);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }
}
