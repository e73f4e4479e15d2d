/*
 * Requires bits per sample of exactly {8}. OptionsValidator compares with Arrays.equals, so {8, 8}
 * fails and, when the call is not check-only, is replaced.
 */
package com.aspose.barcode.internal.tiffvalidators;

import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Grayscale JPEG frames hold one 8-bit sample.
 */
public class JpegGrayscaleValidator extends OptionsValidator {
    public JpegGrayscaleValidator(DataOptions options) {
        super(options);
    }

    @Override
    protected int[] getRequiredBitsPerSample() {
        return new int[]{8};
    }
}
