/*
 * Mode 3 variant of the structured MaxiCode codetext, with a fixed-width six-character postal
 * code.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;

public class MaxiCodeCodetextMode3 extends MaxiCodeStructuredCodetext {
    @Override
    public int getMode() {
        return 3;
    }

    @Override
    void storePostalCode(String value) {
        // Only the length is checked here; the characters themselves are not.
        if (value.length() > 6) {
            throw new BarCodeException("Incorrect data for the primary message: postal code for mode 3 " +
                    "must be up to 6 symbols A..Z, 1..9 and punctuation (from codeset A).");
        }

        // Short codes are right-padded with spaces, e.g. "AB12" becomes "AB12  ", so the stored
        // value is always 6 characters.
        if (value.length() < 6) {
            value += StringUtil.repeatChar(' ', 6 - value.length());
        }

        this.postalCode = value;
    }

    /**
     * Uses the same empty standard second message as mode 2, so a fresh instance can be encoded.
     */
    public MaxiCodeCodetextMode3()
    {
        MaxiCodeStandartSecondMessage secondMessage = new MaxiCodeStandartSecondMessage();
        secondMessage.setMessage("");
        setSecondMessage(secondMessage);
    }
}
