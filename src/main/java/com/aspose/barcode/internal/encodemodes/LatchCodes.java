package com.aspose.barcode.internal.encodemodes;

import com.aspose.barcode.generation.DataMatrixEncodeMode;

/**
 * DataMatrix ECC 200 codewords that latch from ASCII into another encodation; ASCII itself is
 * reached with the unlatch codeword 254.
 */
public final class LatchCodes {
    private LatchCodes() {
    }

    /**
     * ASCII maps to the unlatch codeword 254. Any other mode without a latch throws rather than
     * getting a default.
     */
    public static int getLatch(DataMatrixEncodeMode mode) {
        switch (mode) {
            case C40:
                return 230;
            case BASE_256:
                return 231;
            case ANSIX12:
                return 238;
            case TEXT:
                return 239;
            case EDIFACT:
                return 240;
            case ASCII:
                return 254;
            default:
                throw new IllegalArgumentException("No latch codeword for " + mode);
        }
    }
}
