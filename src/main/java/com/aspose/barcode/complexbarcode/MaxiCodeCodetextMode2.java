/*
 * Mode 2 variant of the structured MaxiCode codetext, where the postal code must be numeric.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;

public class MaxiCodeCodetextMode2 extends MaxiCodeStructuredCodetext {
    @Override
    public int getMode() {
        return 2;
    }

    @Override
    void storePostalCode(String value) {
        // Accepts any all-digit string of up to 9 characters, and shorter ones are stored
        // unpadded.
        if (value.length() > 9 || !com.aspose.barcode.internal.barcodeencoding.CharClassifier.isAllDigits(value)) {
            throw new BarCodeException("Incorrect data for the primary message: postal code for mode 2 must be 9 digits.");
        }

        this.postalCode = value;
    }

    /**
     * Installs an empty standard second message so getConstructedCodetext can run before one is
     * set.
     */
    public MaxiCodeCodetextMode2()
    {
        MaxiCodeStandartSecondMessage secondMessage = new MaxiCodeStandartSecondMessage();
        secondMessage.setMessage("");
        setSecondMessage(secondMessage);
    }
}
