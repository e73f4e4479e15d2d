package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * Concatenates two barcode strings with aid of the ConcatenatingEncoder.
 */
public class ConcatenatedText extends ConcatenatingEncoder {
    /**
     * Constructor
     * @param parameters Parameters.
     */
    public ConcatenatedText(BarcodeParameters2 parameters)
    {
        super(parameters);
    }

    /**
     * Concatenates the two strings.
     */
    @Override
    public String passThrough(String firstBarcode, String secondBarcode) {
        // Plain concatenation with no separator, so the first barcode text comes first.
        return firstBarcode + secondBarcode;
    }
}
