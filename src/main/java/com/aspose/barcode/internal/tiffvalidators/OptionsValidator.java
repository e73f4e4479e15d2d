package com.aspose.barcode.internal.tiffvalidators;

import com.aspose.barcode.internal.tiff8.DataOptions;

import java.util.Arrays;

/**
 * Checks TIFF options against the rules of one kind of frame. With checkOnly false, bits per
 * sample that break the rule are replaced by the required ones.
 */
public abstract class OptionsValidator {
    protected final DataOptions options;

    protected OptionsValidator(DataOptions options) {
        this.options = options;
    }

    public final boolean validate(boolean checkOnly) {
        int[] required = getRequiredBitsPerSample();
        // The array comparison counts order and length, so {8, 8, 8} matches neither {8} nor a
        // null array.
        boolean valid = required == null || Arrays.equals(required, options.getBitsPerSample());
        if (!valid && !checkOnly) {
            // The repair is written, but this call still reports false.
            options.setBitsPerSample(required);
        }
        // After a depth mismatch, checkRules is never run and the result is false.
        return valid && checkRules();
    }

    /**
     * The bits per sample the frame kind requires, or null when any are allowed.
     */
    protected int[] getRequiredBitsPerSample() {
        return null;
    }

    protected boolean checkRules() {
        return true;
    }
}
