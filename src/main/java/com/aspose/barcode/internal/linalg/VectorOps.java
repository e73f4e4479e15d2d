/*
 * Dot products, inverse mean squared norm and scaled accumulation into a target vector.
 */
package com.aspose.barcode.internal.linalg;

public interface VectorOps
{
    double dot(final double[] p0, final double[] p1);
    
    double meanSquareInverse(final double[][] p0);
    
    void addScaled(final double p0, final double[] p1, final double[] p2);
}
