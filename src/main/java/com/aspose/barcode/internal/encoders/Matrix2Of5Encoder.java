/*
 * Matrix 2 of 5 variant that reuses the parent digit encoding and checksum handling with its own
 * start and stop patterns.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Matrix 2/5 encoder
 *
 */
public class Matrix2Of5Encoder extends Iata2Of5Encoder {
    public Matrix2Of5Encoder(BarcodeParameters2 e) {
        super(e);
    }

    @Override
    public String getStartPattern() {
        return "nnnn";
    }

    @Override
    public String getStopPattern() {
        return "wnn";
    }
}
