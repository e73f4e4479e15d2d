/*
 * Contract for a color transform that fills two float arrays and supplies a black point.
 */
package com.aspose.barcode.internal.kkh;

public interface ColorTransform {
    void convert(float[] src, float[] dest);

    float[] getBlackPoint();
}
