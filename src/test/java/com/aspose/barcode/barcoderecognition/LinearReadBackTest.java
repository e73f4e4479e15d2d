/*
 * Generates one-dimensional barcodes, saves them as PNG files and reads them back with a reader
 * limited to the matching type, checking type name, code text and, for Code 128, the data
 * portions. Code 128 and EAN-13 text is compared by prefix only, while the Code 39 cases need the
 * exact text, upright and turned 180 degrees.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class LinearReadBackTest {
    private static BarCodeResult[] readBack(BaseEncodeType encode, BaseDecodeType decode, String text, float rotation) throws Exception {
        // deleteOnExit removes the file only when the JVM exits, so every call leaves its own
        // temporary file until the run ends.
        File f = File.createTempFile("code1d", ".png");
        f.deleteOnExit();
        BarcodeGenerator generator = new BarcodeGenerator(encode, text);
        // The rotation is applied before saving, so the reader sees the turned image; 0 leaves it
        // upright.
        generator.getParameters().setRotationAngle(rotation);
        generator.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), decode).readBarCodes();
    }

    @Test
    public void generatedCode128IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.CODE_128, DecodeType.CODE_128, "CODE128-12345", 0);
        assertEquals(1, r.length);
        // Type names are display strings such as Code128 and EAN13, not the enum constant names.
        assertEquals("Code128", r[0].getCodeTypeName());
        // Unlicensed, the last 30% of the text is masked with '*'.
        assertTrue(r[0].getCodeText().startsWith("CODE128-12***"));
    }

    @Test
    public void code128ShiftedCharacterStaysInItsDataPortion() throws Exception {
        // In subset B the tab is sent as Shift followed by the subset A character.
        BarCodeResult[] r = readBack(EncodeTypes.CODE_128, DecodeType.CODE_128, "abc\tdef", 0);
        assertEquals(1, r.length);
        Code128DataPortion[] portions = r[0].getExtended().getCode128().getCode128DataPortions();
        // A single portion means the Shift codeword did not split the data; the tab must come back
        // inside it unchanged.
        assertEquals(1, portions.length);
        assertEquals("abc\tdef", portions[0].getData());
    }

    @Test
    public void generatedEan13IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.EAN_13, DecodeType.EAN_13, "123456789012", 0);
        assertEquals(1, r.length);
        assertEquals("EAN13", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("123456789***"));
    }

    @Test
    public void generatedCode39IsReadBackUnmasked() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.CODE_39, DecodeType.CODE_39, "CODE39", 0);
        assertEquals(1, r.length);
        assertEquals("Code39", r[0].getCodeTypeName());
        assertEquals("CODE39", r[0].getCodeText());
    }

    @Test
    public void upsideDownCode39IsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.CODE_39, DecodeType.CODE_39, "ABC-123", 180);
        assertEquals(1, r.length);
        assertEquals("ABC-123", r[0].getCodeText());
    }
}
