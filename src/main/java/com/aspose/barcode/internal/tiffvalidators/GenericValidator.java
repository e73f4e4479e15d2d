package com.aspose.barcode.internal.tiffvalidators;

import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * CCITT compressions (2, 3, 4) take one bit per sample and palette frames (photometric 3) need a
 * colour map.
 */
public class GenericValidator extends OptionsValidator {
    public GenericValidator(DataOptions options) {
        super(options);
    }

    @Override
    protected int[] getRequiredBitsPerSample() {
        int compression = options.getCompression();
        // 2, 3 and 4 are the CCITT codes. Any other compression leaves bits per sample unchecked.
        return compression >= 2 && compression <= 4 ? new int[]{1} : null;
    }

    @Override
    protected boolean checkRules() {
        // 320 is the colour map tag. Other photometrics always pass.
        return options.getPhotometricInterpretation() != 3 || options.hasTag(320);
    }
}
