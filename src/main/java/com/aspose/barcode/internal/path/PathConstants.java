/*
 * Float tolerances and a coordinate limit, shared as public constants.
 */
package com.aspose.barcode.internal.path;

public class PathConstants {
    public static final float FINE_EPSILON = 0.000001f;
    public static final float EPSILON = 0.00001f;
    public static final float MAX_COORDINATE = 100000f;
}
