/*
 * Feeds the PZN reader the character codes a Code 39 pass would produce. It accepts the dash-led
 * PZN8 form with a valid check digit and returns that digit in rawText, apart from the text; any
 * other input yields null.
 */
package com.aspose.barcode.internal.decoding4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.aspose.barcode.barcoderecognition.DecodeType;
import org.junit.Test;

public class PznReaderTest {

    private static Integer[] symbol(String data) {
        // start and stop characters around the data, as the Code 39 reader hands them over
        String s = "*" + data + "*";
        Integer[] values = new Integer[s.length()];
        for (int i = 0; i < s.length(); i++)
            values[i] = (int) s.charAt(i);
        return values;
    }

    @Test
    public void decodesPzn8AndKeepsCheckDigitApart() {
        // Check digit: the first seven digits weighted 1 to 7 sum to 1 + 4 + 9 + 16 + 25 + 36 + 49
        // = 140, and 140 mod 11 = 8.
        BarcodeDecoder.DecodeContext ctx = new PznReader().decode(symbol("-12345678"), DecodeType.PZN, new ScanSettings());
        assertEquals("-1234567", ctx.text);
        assertEquals("8", ctx.rawText);
    }

    @Test
    public void rejectsWrongCheckDigit() {
        // With 9 in place of 8 the mod-11 check fails, and decode reports this by returning null
        // rather than throwing.
        assertNull(new PznReader().decode(symbol("-12345679"), DecodeType.PZN, new ScanSettings()));
    }

    @Test
    public void rejectsDataWithoutLeadingDash() {
        // Nine digits without the leading dash are refused the same way.
        assertNull(new PznReader().decode(symbol("123456789"), DecodeType.PZN, new ScanSettings()));
    }
}
