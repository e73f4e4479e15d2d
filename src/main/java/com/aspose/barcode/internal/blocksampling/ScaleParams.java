/*
 * Holds one candidate sizing: per-axis pixels per module in scaleX and scaleY, and the module
 * grid's width and height, all defaulting to 1.
 */
package com.aspose.barcode.internal.blocksampling;

public class ScaleParams {
    public double scaleX = 1;
    public double scaleY = 1;
    public int width = 1;
    public int height = 1;

    public ScaleParams(double scaleX, double scaleY, int width, int height) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.width = width;
        this.height = height;
    }

    public ScaleParams(ScaleParams value) {
        this.scaleX = value.scaleX;
        this.scaleY = value.scaleY;
        this.width = value.width;
        this.height = value.height;
    }
}
