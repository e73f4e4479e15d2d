/*
 * Reads back a QR code that the generator has rotated by 30 and by 45 degrees. readRotated saves
 * it to a temp PNG, setting a module size in pixels only when one above 0 is given, and reads it
 * with the QR decode type. assertReadBack expects one QR result with the expected prefix.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class RotatedQrReadTest {
    private static BarCodeResult[] readRotated(float angle, float xDimension) throws Exception {
        File f = File.createTempFile("qr-rotated", ".png");
        f.deleteOnExit();
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.QR, "Hello, QR rotated");
        generator.getParameters().setRotationAngle(angle);
        // 0 keeps the generator's default module size; the 45-degree case asks for 3 px.
        if (xDimension > 0)
            generator.getParameters().getBarcode().getXDimension().setPixels(xDimension);
        generator.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), DecodeType.QR).readBarCodes();
    }

    private static void assertReadBack(float angle, float xDimension) throws Exception {
        BarCodeResult[] r = readRotated(angle, xDimension);
        assertEquals(1, r.length);
        assertEquals("QR", r[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText().startsWith("Hello, QR"));
    }

    @Test
    public void qrRotated30IsReadBack() throws Exception {
        assertReadBack(30, 0);
    }

    @Test
    public void qrRotated45IsReadBack() throws Exception {
        assertReadBack(45, 3);
    }
}
