package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.barcodeencoding.BitPatternFormatter;
import com.aspose.barcode.internal.parameters.ChecksumParameters;

/**
 * A two-row builder whose row rendering is delegated entirely to BitPatternFormatter.
 */
public class Pdf417MatrixBuilder extends TwoRowCode
{
    /**
     * Initializes a new instance of the Pdf417MatrixBuilder class
     * @param parameters parameters
     */
    public Pdf417MatrixBuilder(ChecksumParameters parameters)
    {
        super(parameters);
    }

    /**
     * Formats the rows from the given patterns.
     */
    @Override
    protected String formatRows(String fillBits, String currentBits, int[] nextCurrentBits, int[] nextFillBits)
    {
        // The argument order must match formatRows: fill bits, current bits, next current, next
        // fill.
        return BitPatternFormatter.formatRows(fillBits, currentBits, nextCurrentBits, nextFillBits);
    }
}
