package com.aspose.barcode.internal.imaging2;

import com.aspose.barcode.internal.nnt.ByteStream;

/**
 * Reads and writes the pixels of an image; pixel formats are BufferedImage types.
 */
public interface ImageProcessor {
    /**
     * A BufferedImage type constant; readPixels and setPixels take formats of the same kind.
     */
    int getPixelFormat();

    int getWidth();

    int getHeight();

    /**
     * The pixels as ARGB values after conversion to the given format, row by row.
     */
    int[] readPixels(int format);

    /**
     * Sets all pixels, row by row, as they look in the given format.
     */
    void setPixels(int format, RasterImage[] pixels);

    void writeTo(ByteStream stream);
}
