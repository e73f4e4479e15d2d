/*
 * Adds a mutable pair of double offsets, X and Y, to ScaledCount; both start at 0.0.
 */
package com.aspose.barcode.internal.imaging;

class Offset2D extends ScaledCount {
    private double offsetX;
    public final double getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(double value) {
        offsetX = value;
    }


    private double offsetY;
    public final double getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(double value) {
        offsetY = value;
    }


}
