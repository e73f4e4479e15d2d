/*
 * Memoizes the double-precision color transform: each distinct input array is copied into a key,
 * and the first result for it is stored, so a repeated input is answered by copying stored values
 * instead of calling the parent transform. The float overload is passed straight through without
 * caching.
 */
package com.aspose.barcode.internal.support3;

import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CachedTransform extends ColorTransform {
    /**
     * Maps input values to their computed output; nothing here ever removes an entry.
     */
    private Map<ArrayKey, double[]> cache = new HashMap<ArrayKey, double[]>();

    public CachedTransform() {
        super();
    }

    public CachedTransform(ByteStream from, ByteStream to) {
        super(from, to);
    }

    @Override
    public void transform(float[] values, float[] output) {
        super.transform(values, output);
    }

    @Override
    public void transform(double[] values, double[] output) {
        ArrayKey key = new ArrayKey(values);
        double[] cached = cache.get(key);
        if (cached == null) {
            super.transform(values, output);
            // A copy is stored so that later writes to output by the caller cannot alter the
            // cached result.
            cached = new double[output.length];
            System.arraycopy(output, 0, cached, 0, output.length);

            cache.put(key, cached);
        } else {
            // Copies cached.length values, so output must be at least as long as the output given
            // on the first call for this input.
            System.arraycopy(cached, 0, output, 0, cached.length);
        }
    }

    private static class ArrayKey {
        public double[] values;

        private ArrayKey(double[] values) {
            // The key copies the input, so a caller that refills the same array cannot change a
            // key already in the map.
            this.values = new double[values.length];
            System.arraycopy(values, 0, this.values, 0, values.length);
        }

        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass())
                return false;


            ArrayKey array = (ArrayKey) obj;
            return Arrays.equals(values, array.values);

        }

        public int hashCode() {
            return Arrays.hashCode(values);
        }
    }
}
