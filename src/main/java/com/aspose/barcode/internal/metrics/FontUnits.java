package com.aspose.barcode.internal.metrics;

/**
 * Conversion from font design units to the units of the font size.
 */
public final class FontUnits {
    /**
     * A value in design units scaled by size / designHeight; for example 1024 units of a
     * 2048-unit face at size 12 give 6.
     */
    public static float scale(float size, float designHeight, float units) {
        // A designHeight of zero gives infinity or NaN rather than an exception, since this is
        // float arithmetic.
        return units * size / designHeight;
    }
}
