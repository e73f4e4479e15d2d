/*
 * Reads back a rectangular Micro QR symbol with the text "RMQR12345" at 3 px modules after the
 * generator has rotated it by 90 and by 30 degrees. assertReadBack saves the symbol to a temp PNG,
 * reads it with the RECT_MICRO_QR decode type and expects one result with the expected prefix.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class RectMicroQrRotatedReadTest {
    private static void assertReadBack(float angle) throws Exception {
        File f = File.createTempFile("rmqr-rotated", ".png");
        f.deleteOnExit();
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.RECT_MICRO_QR, "RMQR12345");
        // The module size is fixed at 3 px so that the size of the symbol does not change with the
        // angle.
        generator.getParameters().getBarcode().getXDimension().setPixels(3);
        generator.getParameters().setRotationAngle(angle);
        generator.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        BarCodeResult[] r = new BarCodeReader(f.getAbsolutePath(), DecodeType.RECT_MICRO_QR).readBarCodes();
        assertEquals(1, r.length);
        assertEquals("RectMicroQR", r[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText().startsWith("RMQR12"));
    }

    @Test
    public void rectMicroQrRotated90IsReadBack() throws Exception {
        assertReadBack(90);
    }

    @Test
    public void rectMicroQrRotated30IsReadBack() throws Exception {
        // Thirty degrees is not a multiple of 90, so the modules no longer line up with the pixel
        // rows and columns as they do at 90.
        assertReadBack(30);
    }
}
