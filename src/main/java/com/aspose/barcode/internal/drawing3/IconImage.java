package com.aspose.barcode.internal.drawing3;

/**
 * An icon that a canvas can draw through its bitmap form.
 */
public interface IconImage {

    /**
     * Gives the bitmap a canvas draws for this icon.
     */
    ImageCodec toImage();
}
