/*
 * Multiplies dense double matrices stored as arrays of rows, returning a new matrix.
 */
package com.aspose.barcode.internal.math;

public final class MatrixUtils
{
    private MatrixUtils() { }

    /** The matrix product a * b. */
    public static double[][] multiply(double[][] a, double[][] b)
    {
        double[][] r = new double[a.length][b[0].length];
        for (int i = 0; i < a.length; i++)
            for (int j = 0; j < b[0].length; j++)
                for (int k = 0; k < b.length; k++)
                    r[i][j] += a[i][k] * b[k][j];
        return r;
    }
}
