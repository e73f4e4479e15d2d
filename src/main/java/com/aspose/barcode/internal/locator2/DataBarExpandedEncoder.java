package com.aspose.barcode.internal.locator2;

import com.aspose.barcode.internal.binarization.Quadrangle;
import com.aspose.barcode.internal.decode2.PositionResult;

import java.util.List;

/**
 * Turns the corrected DotCode data codewords into results. The code-set rules that give the
 * message text are not in the tree yet, so no result is produced.
 */
final class DataBarExpandedEncoder {
    private DataBarExpandedEncoder() {
    }

    static List<PositionResult> decode(byte[] data, Quadrangle quad, boolean uncorrected) {
        return null;
    }
}
