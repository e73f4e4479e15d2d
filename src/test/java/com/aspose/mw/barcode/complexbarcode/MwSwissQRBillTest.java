/*
 * Checks that a Swiss QR bill amount with a fractional part survives a round trip: a filled-in
 * SwissQRCodetext builds its codetext, which MwComplexCodetextReader.tryDecodeSwissQR then reads
 * back into an MwSwissQRBill.
 */
package com.aspose.mw.barcode.complexbarcode;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.complexbarcode.SwissQRCodetext;
import org.junit.Test;

public class MwSwissQRBillTest {
    @Test
    public void amountWithCentsIsReadWhole() throws Exception {
        SwissQRCodetext source = new SwissQRCodetext();
        source.getBill().setAccount("CH4431999123000889012");
        source.getBill().setAmount(25.5);
        source.getBill().setCurrency("CHF");
        source.getBill().getCreditor().setName("Muster AG");
        source.getBill().getCreditor().setPostalCode("8000");
        source.getBill().getCreditor().setTown("Zürich");
        source.getBill().getCreditor().setCountryCode("CH");

        MwSwissQRBill bill = MwComplexCodetextReader.tryDecodeSwissQR(source.getConstructedCodetext()).getBill();
        // A delta of 0 demands exact equality, so reading 25.5 back as 25 or 26 fails.
        assertEquals(25.5, bill.getAmount(), 0);
    }
}
