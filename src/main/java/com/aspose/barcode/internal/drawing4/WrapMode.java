/*
 * Defines the five wrap mode codes 0 to 4 and registers them with EnumBase; LinearGradientBrush
 * validates its wrap mode against this registration and defaults to clamp (4).
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class WrapMode extends EnumBase {

    public static final int tile = 0;
    public static final int tileFlipX = 1;
    public static final int tileFlipY = 2;
    public static final int tileFlipXY = 3;
    public static final int clamp = 4;

    static {
        register(new EnumRegistration(WrapMode.class, Integer.class) {
            {
                add("Tile", (long) tile);
                add("TileFlipX", (long) tileFlipX);
                add("TileFlipY", (long) tileFlipY);
                add("TileFlipXY", (long) tileFlipXY);
                add("Clamp", (long) clamp);
            }
        });
    }
}
