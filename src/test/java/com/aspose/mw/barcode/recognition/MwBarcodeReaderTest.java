/*
 * Exercises the MW reader wrapper on images made by the MW generator: masked QR text without a
 * licence, stepping through results with read, the decode type setting, replacing the image and
 * the group decode codes. Type arguments are decimal strings of a type index, and the generator
 * returns the image as a string that the reader constructor takes directly.
 */
package com.aspose.mw.barcode.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.mw.barcode.generation.MwBarcodeGenerator;
import org.junit.Test;

public class MwBarcodeReaderTest {
    /**
     * A fresh reader on a QR image of codeText, limited to the QR decode type.
     */
    private static MwBarcodeReader readerOf(String codeText) throws Exception {
        String png = new MwBarcodeGenerator(Short.toString(EncodeTypes.QR.getTypeIndex()), codeText).generateBarcodeImage();
        return new MwBarcodeReader(png, null, new String[]{Short.toString(DecodeType.QR.getTypeIndex())});
    }

    // Unlicensed, the last 30% of a QR code text (at least one character) is starred and the evaluation note follows.
    @Test
    public void mwGeneratorMakesAQrThatTheMwReaderReadsBackMasked() throws Exception {
        MwBarCodeResult[] results = readerOf("ABCDEFGHIJ").readBarCodes();
        assertEquals(1, results.length);
        assertEquals(DecodeType.QR.getTypeIndex(), results[0].getCodeType());
        String text = results[0].getCodeText();
        // "ABCDEFGHIJ" has 10 characters and 30% of that is 3, so "HIJ" becomes "***".
        assertTrue(text, text.startsWith("ABCDEFG***"));
        assertTrue(text, text.contains("evaluation version"));
        assertFalse(text, text.contains("HIJ"));
    }

    @Test
    public void readMovesThroughTheResultsAndAShortTextLosesOneCharacter() throws Exception {
        MwBarcodeReader reader = readerOf("QR");
        assertTrue(reader.read());
        // "QR" has 2 characters; 30% would be 0.6, so the minimum of one applies and the note
        // follows straight after "Q*".
        assertTrue(reader.getCodeText(false), reader.getCodeText(false).startsWith("Q*Recognized"));
        assertEquals("QR", reader.getCodeTypeName());
        // The image holds one symbol, so a second read reports no more results.
        assertFalse(reader.read());
    }

    @Test
    public void getBarCodeDecodeTypeReturnsTheSingleTypeSet() throws Exception {
        MwBarcodeReader reader = readerOf("QR");
        assertEquals(DecodeType.QR.getTypeIndex(), reader.getBarCodeDecodeType());
        // Setting a new read type replaces the one given to the constructor.
        reader.setBarCodeReadType(Short.toString(DecodeType.CODE_128.getTypeIndex()));
        assertEquals(DecodeType.CODE_128.getTypeIndex(), reader.getBarCodeDecodeType());
    }

    @Test
    public void aNewImageIsReadAndGetRegionFollowsIt() throws Exception {
        String code39 = Short.toString(EncodeTypes.CODE_39.getTypeIndex());
        MwBarcodeReader reader = new MwBarcodeReader(new MwBarcodeGenerator(code39, "CODE39").generateBarcodeImage(), null, new String[]{"2"});
        assertTrue(reader.read());
        String first = reader.getRegion().getPoints();
        // The first image is used up before setBarCodeImage supplies a new one, which read then
        // starts on.
        assertFalse(reader.read());
        reader.setBarCodeImage(new MwBarcodeGenerator(code39, "ABCDEFGHIJ").generateBarcodeImage());
        assertTrue(reader.read());
        // Code 39 text comes back whole; the masking these tests check is on QR text.
        assertEquals("ABCDEFGHIJ", reader.getCodeText(false));
        // The region must follow the new symbol rather than keep the first symbol's points.
        assertFalse(first.equals(reader.getRegion().getPoints()));
    }

    // The group codes that getBarCodeDecodeType returns select all types (66) and the most common ones (69).
    @Test
    public void groupCodesSelectTheirGroups() throws Exception {
        String qr = new MwBarcodeGenerator(Short.toString(EncodeTypes.QR.getTypeIndex()), "QR").generateBarcodeImage();
        String code39 = new MwBarcodeGenerator(Short.toString(EncodeTypes.CODE_39.getTypeIndex()), "ABC123").generateBarcodeImage();
        // For each group code, a reader on each image must find both a QR and a Code 39 symbol.
        for (String group : new String[]{"66", "69"}) {
            MwBarcodeReader reader = new MwBarcodeReader(qr, null, new String[]{group});
            assertTrue(group, reader.read());
            assertEquals("QR", reader.getCodeTypeName());
            reader = new MwBarcodeReader(code39, null, new String[]{group});
            assertTrue(group, reader.read());
            assertEquals("ABC123", reader.getCodeText(false));
        }
    }
}
