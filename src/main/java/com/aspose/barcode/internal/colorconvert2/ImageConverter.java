package com.aspose.barcode.internal.colorconvert2;

import java.awt.image.BufferedImage;

/**
 * Base class for color space converters.
 *
 */
public abstract class ImageConverter {
    /**
     * The number of rows.
     *
     */
    public final int rows;
    /**
     * The number of columns.
     *
     */
    public final int columns;
    /**
     * Subclasses write into this image's byte buffer, so it must be backed by a DataBufferByte of
     * the right size.
     */
    protected final BufferedImage image;

    /**
     * <p/>
     *
     * @param columns - the number of columns
     * @param rows    - the number of rows
     * @param image   - the image for conversion
     */
    protected ImageConverter(int columns, int rows, BufferedImage image) {
        this.columns = columns;
        this.rows = rows;
        this.image = image;
    }

    /**
     * Planes conversion.
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    public void convert(byte[][] srcPlanes, int stride) {
        // Stride is the source row length in bytes, which may exceed columns; padding at the end
        // of each row is skipped.
        convertPlanes(srcPlanes, stride);
    }

    /**
     * Delegated method that will be implemented via inheritors.
     *
     * @param srcPlanes - array with planes
     * @param stride    - image width
     */
    protected abstract void convertPlanes(byte[][] srcPlanes, int stride);
}
