package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

/**
 * Image and its histogram data.
 */
public class HistogramImage {
    /**
     * Holds the grayscale image and its 256-bin histogram of gray values.
     */
    public ByteBitmap2 image;
    public int[] histogram;

    /**
     * Creates new instance of HistogramImage class.
     * @param image grayscale image.
     * @param histogram histogram of the image.
     */
    public HistogramImage(ByteBitmap2 image, int[] histogram) {
        this.image = image;
        this.histogram = histogram;
    }
}
