/*
 * Saves a QR code and a DataMatrix symbol to temporary PNGs and reads each back with its own
 * decode type. It also checks that a plain white image read for QR and DataMatrix yields an empty
 * result array.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import org.junit.Test;

public class QrReadBackTest {
    private static BarCodeResult[] readBack(BaseEncodeType encode, BaseDecodeType decode, String text) throws Exception {
        File f = File.createTempFile("code2d", ".png");
        f.deleteOnExit();
        new BarcodeGenerator(encode, text).save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), decode).readBarCodes();
    }

    @Test
    public void generatedQrIsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.QR, DecodeType.QR, "Hello, QR");
        assertEquals(1, r.length);
        assertEquals("QR", r[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText().startsWith("Hello, "));
    }

    @Test
    public void generatedDataMatrixIsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.DATA_MATRIX, DecodeType.DATA_MATRIX, "Hello, DM");
        assertEquals(1, r.length);
        assertEquals("DataMatrix", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("Hello, "));
    }

    @Test
    public void imageWithoutBarcodeGivesNone() {
        // A new TYPE_INT_RGB image is black, so it is filled white to give an image with no
        // barcode at all.
        BufferedImage blank = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = blank.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 200, 200);
        g.dispose();
        // Two decode types are passed, and the reader must return a zero-length array when it
        // finds nothing.
        assertEquals(0, new BarCodeReader(blank, DecodeType.QR, DecodeType.DATA_MATRIX).readBarCodes().length);
    }
}
