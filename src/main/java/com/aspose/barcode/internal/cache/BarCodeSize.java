/*
 * An immutable float width and height. fromDimension widens the int fields of an AWT Dimension,
 * and copy returns a new, equal instance.
 */
package com.aspose.barcode.internal.cache;

import java.awt.Dimension;

/**
 * Width and height, in pixels, an image is to be rendered to.
 */
public class BarCodeSize {
    private final float width;
    private final float height;

    public BarCodeSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static BarCodeSize fromDimension(Dimension size) {
        return new BarCodeSize(size.width, size.height);
    }

    public BarCodeSize copy() {
        return new BarCodeSize(width, height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
