/*
 * Maps x and y values independently, one axis value per call.
 */
package com.aspose.barcode.internal.pathmapping;

public interface CoordinateMapper {
    public static final double SCALE = 0.531176d;

    double mapX(double d);

    double mapY(double d);
}
