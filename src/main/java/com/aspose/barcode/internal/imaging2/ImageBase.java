package com.aspose.barcode.internal.imaging2;

/**
 * A decoded image; dispose releases the pixels it holds.
 */
public abstract class ImageBase {
    /**
     * Subclasses free the pixels they hold here.
     */
    public abstract void dispose();
}
