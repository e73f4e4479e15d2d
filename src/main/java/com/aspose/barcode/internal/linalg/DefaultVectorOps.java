/*
 * Plain-loop vector arithmetic on doubles: a dot product, the vector count divided by the summed
 * squared norms, and an in-place scaled add.
 */
package com.aspose.barcode.internal.linalg;

import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.arrays.DoubleHelper;

public class DefaultVectorOps implements VectorOps
{
    @Override
    public double dot(final double[] x, final double[] y) {
        double sum = 0.0;
        // Loop bounds come from y, so x must be at least as long as y.
        for (int i = 0; i < y.length; ++i) {
            sum += x[i] * y[i];
        }
        return sum;
    }
    
    @Override
    public double meanSquareInverse(final double[][] vl) {
        double sum = 0.0;
        int i = 0;
        while (i < vl.length) {
            sum += dot(vl[i], vl[i]);
            if (DoubleHelper.isNaN(sum)) {
                throw new OverflowException();
            }
            else {
                ++i;
            }
        }
        // For example, (1,0) and (1,1) give 2/3, while an empty array gives 0/0.0, which is NaN.
        return vl.length / sum;
    }
    
    @Override
    public void addScaled(final double k, final double[] v, final double[] into) {
        // A zero scale returns early, leaving into unchanged even where v holds NaN or infinity.
        if (k == 0.0) {
            return;
        }
        for (int i = 0; i < v.length; ++i) {
            final double[] array = into;
            final int n = i;
            array[n] += k * v[i];
        }
    }
}
