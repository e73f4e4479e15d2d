/*
 * Encodes Mailmark code texts with FourStatePostalEncoder, maps the bar string to heights 0..3 and
 * decodes them with MailmarkDecoder, expecting the exact code text back, trailing spaces included.
 * A third test builds one of those code texts field by field with MailmarkCodetext and checks that
 * ComplexBarcodeGenerator draws it.
 */
package com.aspose.barcode.internal.decoding4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.complexbarcode.ComplexBarcodeGenerator;
import com.aspose.barcode.complexbarcode.MailmarkCodetext;
import com.aspose.barcode.internal.encoders.FourStatePostalEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

import org.junit.Test;

public class MailmarkRoundTripTest {

    // the encoder writes each bar as F ('1'), A, D or T followed by '0'; the decoder takes heights 0..3 in that order
    private static String encodeAndDecode(String codetext) {
        String bars = new FourStatePostalEncoder(new BarcodeParameters2()).encode(codetext);
        // Two characters per bar, so the bar count is half the string length.
        Integer[] states = new Integer[bars.length() / 2];
        for (int i = 0; i < states.length; i++)
            states[i] = "1ADT".indexOf(bars.charAt(2 * i));
        BarcodeDecoder.DecodeContext decoded = new MailmarkDecoder().decode(states, DecodeType.MAILMARK, new ScanSettings());
        // A null result means decoding failed, and the code text is the message that names the
        // failing input.
        assertNotNull(codetext, decoded);
        return decoded.text;
    }

    @Test
    public void barsDecodeBackToTheCodetext() {
        // long (78 bars) and short (66 bars) forms; base-32 and check codewords of 30 and 31 once overran the data table
        String[] codetexts = {"41138422400000016EF61AH8T ", "01399999999999999ZZ99ZZ9Z ", "01E9999999999ZZ99ZZ9Z "};
        for (String codetext : codetexts)
            assertEquals(codetext, encodeAndDecode(codetext));
    }

    @Test
    public void postcodeWithOneDigitDistrictDecodesBack() {
        // A1 1AH with DPS 8T: the inward letters start at index 3 (FNNLLNLSS)
        String codetext = "41138422400000016A11AH8T  ";
        assertEquals(codetext, encodeAndDecode(codetext));
    }

    @Test
    public void generatesTheCodetextThatOverranTheTable() {
        MailmarkCodetext codetext = new MailmarkCodetext();
        codetext.setFormat(0);
        codetext.setVersionID(1);
        codetext.setClass("3");
        codetext.setSupplychainID(999999);
        codetext.setItemID(99999999);
        codetext.setDestinationPostCodePlusDPS("ZZ99ZZ9Z");
        // The parts join in order: format 0, version 1, class 3, the six-digit supply chain ID,
        // the eight-digit item ID, then postcode plus DPS padded with one space.
        assertEquals("01399999999999999ZZ99ZZ9Z ", codetext.getConstructedCodetext());
        assertNotNull(new ComplexBarcodeGenerator(codetext).generateBarCodeImage());
    }
}
