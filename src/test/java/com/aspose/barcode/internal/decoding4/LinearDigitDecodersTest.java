/*
 * Runs linear decoders directly on symbol values. codes turns each character into its char code,
 * and digits turns each digit character into its number. Each decode returns a
 * BarcodeDecoder.DecodeContext, or null when the input is rejected.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import java.util.Collections;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LinearDigitDecodersTest {
    private static Integer[] codes(String s) {
        Integer[] r = new Integer[s.length()];
        for (int i = 0; i < r.length; i++)
            r[i] = (int) s.charAt(i);
        return r;
    }

    private static Integer[] digits(String s) {
        Integer[] r = new Integer[s.length()];
        for (int i = 0; i < r.length; i++)
            r[i] = s.charAt(i) - '0';
        return r;
    }

    @Test
    public void ean8ChecksIts8thDigit() {
        ScanSettings settings = new ScanSettings();
        settings.checksumValidation = ChecksumValidation.ON;
        // With checksum validation on, 96385074 passes: 9*3 + 6 + 3*3 + 8 + 5*3 + 0 + 7*3 = 86,
        // and 10 - 6 = 4. The text holds the first seven digits and rawText holds the check digit.
        BarcodeDecoder.DecodeContext ok = new Ean8Decoder().decode(digits("96385074"), DecodeType.EAN_8, settings);
        assertEquals("9638507", ok.text);
        assertEquals("4", ok.rawText);
        // Changing the last digit to 5 breaks the check, so decode returns null.
        assertNull(new Ean8Decoder().decode(digits("96385075"), DecodeType.EAN_8, settings));
    }

    @Test
    public void code39FullAsciiShiftPairs() {
        BarcodeDecoder.DecodeContext ctx = new Code39FullAsciiReader().decode(codes("*+H+I/A%V$M*"), DecodeType.CODE_39_FULL_ASCII, new ScanSettings());
        assertEquals("hi!@\r", ctx.text);
        assertEquals(DecodeType.CODE_39_FULL_ASCII, ctx.type);
        // A trailing + with no character after it makes decode return null.
        assertNull(new Code39FullAsciiReader().decode(codes("*AB+*"), DecodeType.CODE_39_FULL_ASCII, new ScanSettings()));
    }

    @Test
    public void codablockFCopyDecodesTheRowLikeTheOriginal() {
        // start B, "AB", check value 102, stop
        Integer[] row = {104, 33, 34, 102, 106};
        // copyDecoders on a one-element list gives a copy that must decode the same row in the
        // same way.
        BarcodeDecoder copy = BarcodeDecoder.copyDecoders(Collections.<BarcodeDecoder>singletonList(new CodablockFTranslator())).get(0);
        assertEquals("AB", new CodablockFTranslator().decode(row, DecodeType.CODABLOCK_F, new ScanSettings()).text);
        assertEquals("AB", copy.decode(row, DecodeType.CODABLOCK_F, new ScanSettings()).text);
    }

    @Test
    public void splitIndexUndoesComputeIndex() {
        // 3 * 10 + 5 + 20 = 55 splits back into row 3 and column 5.
        com.aspose.barcode.internal.tuples.Pair<Integer, Integer> pair = DataBarCommon.splitIndex(DataBarCommon.computeIndex(3, 5, 10, 20), 10, 20);
        assertEquals(Integer.valueOf(3), pair.first);
        assertEquals(Integer.valueOf(5), pair.second);
    }
}
