package com.aspose.barcode.internal.correction;

import java.util.List;

/**
 * Error correction of an ECC 000-140 bit stream.
 */
public interface ErrorCorrector {
    /**
     * Works on the list in place and returns nothing.
     */
    void correct(List<Byte> bits);

    List<Byte> extractData(List<Byte> bits, int limit);
}
