package com.aspose.barcode.internal.linalg;

/** Row-major matrix of doubles. */
public class Matrix {
    public final double[][] values;

    /**
     * Keeps the given array itself; nothing checks that rows are equally long.
     */
    public Matrix(double[][] values) {
        this.values = values;
    }
}
