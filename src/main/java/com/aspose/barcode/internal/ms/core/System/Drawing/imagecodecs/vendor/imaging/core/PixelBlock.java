/*
 * Pairs a pixel array with the rectangle it covers; the rectangle is copied in and the array is
 * kept by reference.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

public class PixelBlock {
    private final Rectangle2 rect = new Rectangle2();
    private final int[] pixels;


    public PixelBlock(Rectangle2 rect, int[] pixels) {
        rect.copyTo(this.rect);
        this.pixels = pixels;
    }

    public Rectangle2 getRect() {
        return this.rect;
    }

    public int[] getPixels() {
        return this.pixels;
    }
}
