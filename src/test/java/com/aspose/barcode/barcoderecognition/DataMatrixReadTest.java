/*
 * Round-trips Data Matrix symbols through the generator and the reader in memory, covering
 * Text-mode shifts, a fixed rectangular version and an ECI designator placed at the start of the
 * text. Each test expects exactly one symbol and checks only a prefix of the decoded text.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.DataMatrixEncodeMode;
import com.aspose.barcode.generation.DataMatrixVersion;
import com.aspose.barcode.generation.ECIEncodings;
import com.aspose.barcode.generation.EncodeTypes;
import org.junit.Test;

public class DataMatrixReadTest {
    @Test
    public void textModeWithUpperShiftIsReadBack() {
        // Mixed case makes the encoder latch to Text mode, where capitals use the shift 3 set.
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.DATA_MATRIX, "Hello, DM code");
        // The image goes straight from the generator to the reader with no file in between, and
        // the reader looks for Data Matrix only.
        BarCodeResult[] r = new BarCodeReader(g.generateBarCodeImage(), DecodeType.DATA_MATRIX).readBarCodes();
        assertEquals(1, r.length);
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText().startsWith("Hello, DM"));
    }

    @Test
    public void rectangularSymbolIsReadBack() {
        // The sampled module grid must mark dark modules as set for the symbol check to pass.
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.DATA_MATRIX, "Rect 16x48");
        g.getParameters().getBarcode().getXDimension().setPixels(4);
        // Fixing the version makes the generator draw the 16x48 rectangle instead of choosing a
        // size from the text.
        g.getParameters().getBarcode().getDataMatrix().setDataMatrixVersion(DataMatrixVersion.ECC200_16x48);
        BarCodeResult[] r = new BarCodeReader(g.generateBarCodeImage(), DecodeType.DATA_MATRIX).readBarCodes();
        assertEquals(1, r.length);
        // Only the first seven of the ten characters are checked, leaving the tail that may be
        // masked.
        assertTrue(r[0].getCodeText().startsWith("Rect 16"));
    }

    @Test
    public void twoByteEciDesignatorIsReadBack() {
        // Character 256 followed by the codewords 128 and 44 selects ECI 170 (ISO 646 invariant).
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.DATA_MATRIX, "\u0100\u0080,Hello ECI");
        g.getParameters().getBarcode().getDataMatrix().setDataMatrixEncodeMode(DataMatrixEncodeMode.EXTENDED);
        g.getParameters().getBarcode().getDataMatrix().setECIEncoding(ECIEncodings.NONE);
        BarCodeResult[] r = new BarCodeReader(g.generateBarCodeImage(), DecodeType.DATA_MATRIX).readBarCodes();
        assertEquals(1, r.length);
        // The decoded text is the failure message, so a mismatch shows what came back; the check
        // requires that the three leading characters do not appear in front of Hello.
        assertTrue(r[0].getCodeText(), r[0].getCodeText().startsWith("Hello"));
    }
}
