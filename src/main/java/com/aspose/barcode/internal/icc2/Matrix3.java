/*
 * Holds a 3x3 matrix, optionally followed by a three-term offset, and applies it in place to the
 * first three channels of a vector, clamping both the inputs and the results through
 * IccMath.clampUnit.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.exceptions3.ArgumentException;

class Matrix3 {
    private float[] matrix;

    public Matrix3(float[] m) {
        if (m.length != 12 && m.length != 9) {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }
        // The caller's array is kept as is, not copied.
        matrix = m;
    }

    public void apply(float[] data) {
        final float data0 = IccMath.clampUnit(data[0]);
        final float data1 = IccMath.clampUnit(data[1]);
        final float data2 = IccMath.clampUnit(data[2]);

        // Row-major: output channel k uses elements 3k to 3k+2, so an identity matrix leaves the
        // clamped inputs unchanged.
        float r = (matrix[0] * data0) + (matrix[1] * data1) + (matrix[2] * data2);
        float g = (matrix[3] * data0) + (matrix[4] * data1) + (matrix[5] * data2);
        float b = (matrix[6] * data0) + (matrix[7] * data1) + (matrix[8] * data2);

        // elements 9 to 11 are an offset vector
        if (matrix.length == 12) {
            r += matrix[9];
            g += matrix[10];
            b += matrix[11];
        }
        data[0] = IccMath.clampUnit(r);
        data[1] = IccMath.clampUnit(g);
        data[2] = IccMath.clampUnit(b);
    }
}
