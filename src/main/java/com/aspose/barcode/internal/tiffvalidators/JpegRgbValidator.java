/*
 * Requires exactly {8, 8, 8}; a frame with {8, 8, 8, 8} fails, since Arrays.equals also compares
 * length.
 */
package com.aspose.barcode.internal.tiffvalidators;

import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * RGB JPEG frames hold three 8-bit samples.
 */
public class JpegRgbValidator extends OptionsValidator {
    public JpegRgbValidator(DataOptions options) {
        super(options);
    }

    @Override
    protected int[] getRequiredBitsPerSample() {
        return new int[]{8, 8, 8};
    }
}
