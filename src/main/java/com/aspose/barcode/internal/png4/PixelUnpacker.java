/*
 * Shared fields for the unpack subclasses: image width and height in pixels, and rawValues, which
 * the 1-bit and 4-bit unpackers use to choose raw sample values or values scaled to 0 to 255.
 */
package com.aspose.barcode.internal.png4;

abstract class PixelUnpacker {
    protected final int width;
    protected final int height;
    protected final boolean rawValues;

    protected PixelUnpacker(int width, int height, boolean rawValues) {
        this.width = width;
        this.height = height;
        this.rawValues = rawValues;
    }

    public abstract byte[] unpack(byte[] sline);
}
