/*
 * Static helpers that build a Unit from a value and a GraphicsUnit and read back its pixel count.
 */
package com.aspose.barcode.generation;

public class UnitConverter {
    public static float defaultResolution = 96f;

    public UnitConverter() {
    }

    public static Unit of(float value, GraphicsUnit unit) {
        return new Unit(value, unit);
    }

    public static int getPixelValue(Unit u) {
        return u.getPixelCount();
    }
}
