package com.aspose.barcode.internal.transform;

import com.aspose.barcode.internal.caching.ValueCache;

/**
 * Two-dimensional forward cosine transform of an 8x8 block; input and output are in row-major
 * order, and output index v * 8 + u holds vertical frequency v and horizontal frequency u.
 */
public class DctTransform {
    private final TransformTable scales = new TransformTable();
    private final double[][] cosines = new double[8][8];

    /**
     * The table is filled once per instance. cosines[x][u] is the basis value for sample position
     * x and frequency u.
     */
    public DctTransform() {
        ValueCache cache = new ValueCache();
        for (int x = 0; x < 8; x++) {
            for (int u = 0; u < 8; u++) {
                cosines[x][u] = cache.getOrCompute(new CoefficientIndex(8, x, u));
            }
        }
    }

    public final double[] transform(short[] block) {
        // The transform is separable: first each row is transformed along x, then each column of
        // that result along y.
        double[] rows = new double[64];
        for (int y = 0; y < 8; y++) {
            for (int u = 0; u < 8; u++) {
                double sum = 0;
                for (int x = 0; x < 8; x++) {
                    sum += block[y * 8 + x] * cosines[x][u];
                }
                rows[y * 8 + u] = sum;
            }
        }
        double[] result = new double[64];
        for (int v = 0; v < 8; v++) {
            for (int u = 0; u < 8; u++) {
                double sum = 0;
                for (int y = 0; y < 8; y++) {
                    sum += rows[y * 8 + u] * cosines[y][v];
                }
                // The per-frequency scale is applied once, after both passes.
                result[v * 8 + u] = scales.lookup(v, u) * sum;
            }
        }
        return result;
    }
}
