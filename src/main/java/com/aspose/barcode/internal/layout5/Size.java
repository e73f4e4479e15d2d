package com.aspose.barcode.internal.layout5;

/**
 * The size of a rectangle.
 */
public class Size {
    /**
     * The width.
     */
    public int width = 0;

    /**
     * The height.
     */
    public int height = 0;
}
