package com.aspose.barcode.internal.tiffvalidators;

import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Frame index 0 selects no frame, so there is nothing to check.
 */
public class ZeroFrameValidator extends OptionsValidator {
    /**
     * Keeps the base defaults: every depth passes and no rules apply.
     */
    public ZeroFrameValidator(DataOptions options) {
        super(options);
    }
}
