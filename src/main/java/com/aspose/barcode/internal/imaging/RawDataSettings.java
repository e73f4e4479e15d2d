package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.rendering3.BufferCopier;
import com.aspose.barcode.internal.rendering3.ByteBlockTransform;
import com.aspose.barcode.internal.rendering3.ItemCollection;

/**
 * Contains details about the required raw data.
 */
public class RawDataSettings {
    /**
     * A plain holder for the raw-data settings. Only dataLayout rejects null.
     */
    private ItemCollection format;

    /**
     * This value is separate from the data layout's bits per pixel. RawDataSink uses the layout's
     * value, not this field.
     */
    private int bitsPerPixel;

    private BufferCopier palette;

    private ByteBlockTransform colorMap;

    private int width;

    private int lineSize;

    public final PixelFormat getDataLayout() {
        return dataLayout;
    }

    public final void setDataLayout(PixelFormat value) {
        // Null is rejected because RawDataSink reads the bits per pixel from this layout.
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        dataLayout = value;
    }

    /**
     * Gets the pixel format.
     *
     * @return The format.
     */
    public final ItemCollection getFormat() {
        return format;
    }

    /**
     * Sets the pixel format.
     *
     * @param value The format to set.
     */
    public final void setFormat(ItemCollection value) {
        format = value;
    }

    /**
     * Returns the bits per pixel.
     *
     * @return The bits per pixel.
     */
    public final int getBitsPerPixel() {
        return bitsPerPixel;
    }

    /**
     * Sets the bits per pixel.
     *
     * @param value The bits per pixel.
     */
    public final void setBitsPerPixel(int value) {
        bitsPerPixel = value;
    }

    /**
     * Returns the palette.
     *
     * @return The palette.
     */
    public final BufferCopier getPalette() {
        return palette;
    }

    /**
     * Sets the palette.
     *
     * @param value The palette to set.
     */
    public final void setPalette(BufferCopier value) {
        palette = value;
    }

    /**
     * Gets the color map.
     */
    public final ByteBlockTransform getColorMap() {
        return colorMap;
    }

    /**
     * Sets the color map.
     */
    public final void setColorMap(ByteBlockTransform value) {
        colorMap = value;
    }

    /**
     * Returns the image width.
     *
     * @return The image width.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Sets the image width.
     *
     * @param value The image width to set.
     */
    public final void setWidth(int value) {
        width = value;
    }

    /**
     * Returns a line size (in bytes).
     *
     * @return The line size.
     */
    public final int getLineSize() {
        return lineSize;
    }

    /**
     * Sets a line size (in bytes).
     *
     * @param value The line size to set.
     */
    public final void setLineSize(int value) {
        lineSize = value;
    }

    private PixelFormat dataLayout;
}
