/*
 * Named dash cap values registered with EnumBase; the numbers skip 1, so round is 2 and triangle
 * 3, and StrokeFactory.awtCap draws 2 round and 3 flat.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Shape of the ends of each dash.
 */
public final class DashCapType extends EnumBase {

    public static final int flat = 0;
    public static final int round = 2;
    public static final int triangle = 3;

    static {
        register(new EnumRegistration(DashCapType.class, Integer.class) {
            {
                add("Flat", (long) flat);
                add("Round", (long) round);
                add("Triangle", (long) triangle);
            }
        });
    }
}
