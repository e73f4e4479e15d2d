package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.jpeg6.JpegState;

/**
 * Builds the image of a JPEG decoder from its decoder state.
 */
public class ImageBuilder {
    private final JpegState state;

    /**
     * Keeps the given state itself rather than a copy.
     */
    public ImageBuilder(JpegState state) {
        this.state = state;
    }
}
