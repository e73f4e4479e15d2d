package com.aspose.barcode.internal.rendering.options;

/**
 * The side of a directed line a point lies on, in y-down device coordinates.
 */
public enum RenderOptions {
    LEFT,
    RIGHT,
    /**
     * The point lies on the line itself, on neither side.
     */
    COLLINEAR
}
