package com.aspose.barcode.internal.linalg;

import com.aspose.barcode.internal.collections.ObjectList;

/** Projects feature vectors onto one row of a matrix: the linear response of each vector. */
public class MatrixProjector {
    private final Matrix matrix;
    private final VectorOps ops = new DefaultVectorOps();

    public MatrixProjector(Matrix matrix) {
        this.matrix = matrix;
    }

    /**
     * One response per vector, in list order. An empty list gives an empty array, and a bad row
     * index throws.
     */
    public double[] project(ObjectList<double[]> vectors, int row) {
        double[] result = new double[vectors.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = ops.dot(matrix.values[row], vectors.get(i));
        return result;
    }
}
