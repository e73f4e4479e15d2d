/*
 * Reads generated barcodes back through the grouped decode types. One image holds a QR code and a
 * Code 128 symbol side by side, and both must be found. A lone DataMatrix must be found by
 * ALL_SUPPORTED_TYPES, and a QR saved to a temp PNG must be found by a reader given no decode
 * type. A six-character QR must stay QR, and a plain Code 39 must be reported as Code39 by each of
 * three groups.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class AllTypesReadTest {
    @Test
    public void qrAndCode128InOneImageAreBothRead() {
        BufferedImage qr = new BarcodeGenerator(EncodeTypes.QR, "Hello, QR").generateBarCodeImage();
        BufferedImage c128 = new BarcodeGenerator(EncodeTypes.CODE_128, "CODE128-12345").generateBarCodeImage();
        // The width adds 60 to the two symbol widths: 20 px left of the QR, 20 px between the
        // symbols (the Code 128 starts at the QR width + 40) and 20 px on the right. The extra 40
        // in height gives 20 px above and below.
        BufferedImage image = new BufferedImage(qr.getWidth() + c128.getWidth() + 60,
                Math.max(qr.getHeight(), c128.getHeight()) + 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A new TYPE_INT_RGB image starts black, so it is filled white first; otherwise the
        // margins would be dark and neither symbol would have a light quiet zone.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.drawImage(qr, 20, 20, null);
        g.drawImage(c128, qr.getWidth() + 40, 20, null);
        g.dispose();

        // Results are keyed by type name, so a second result of the same type would overwrite the
        // first; a size of 2 means one QR and one Code128 were found.
        Map<String, String> texts = new HashMap<String, String>();
        for (BarCodeResult r : new BarCodeReader(image, DecodeType.ALL_SUPPORTED_TYPES).readBarCodes())
            texts.put(r.getCodeTypeName(), r.getCodeText());
        assertEquals(2, texts.size());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(texts.get("QR").startsWith("Hello, "));
        assertTrue(texts.get("Code128").startsWith("CODE128-12***"));
    }

    @Test
    public void allSupportedTypesReadDataMatrix() {
        BufferedImage dm = new BarcodeGenerator(EncodeTypes.DATA_MATRIX, "Hello, DM").generateBarCodeImage();
        BarCodeResult[] r = new BarCodeReader(dm, DecodeType.ALL_SUPPORTED_TYPES).readBarCodes();
        assertEquals(1, r.length);
        assertEquals("DataMatrix", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("Hello, "));
    }

    @Test
    public void defaultDecodeTypeReadsQr() throws Exception {
        File f = File.createTempFile("qrdefault", ".png");
        f.deleteOnExit();
        new BarcodeGenerator(EncodeTypes.QR, "Hello, QR").save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        // Only a path is passed, so the reader uses its default decode type, which this test needs
        // to include QR.
        BarCodeResult[] r = new BarCodeReader(f.getAbsolutePath()).readBarCodes();
        assertEquals(1, r.length);
        assertEquals("QR", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("Hello, "));
    }

    // Six characters is the length of the GS1 QR prefix; a plain text of that length stays QR.
    @Test
    public void sixCharacterQrIsReadAsQrWithItsText() {
        BufferedImage qr = new BarcodeGenerator(EncodeTypes.QR, "ABC123").generateBarCodeImage();
        BarCodeResult[] r = new BarCodeReader(qr, DecodeType.ALL_SUPPORTED_TYPES).readBarCodes();
        assertEquals(1, r.length);
        assertEquals("QR", r[0].getCodeTypeName());
        // The read text is the assertion message, so a failed prefix check shows what came back;
        // "ABC12*" expects only the last of the six characters masked.
        assertTrue(r[0].getCodeText(), r[0].getCodeText().startsWith("ABC12*"));
    }

    // Without Full ASCII shift pairs the symbol is Code 39, which is read unmasked.
    @Test
    public void plainCode39ReadWithGroupedTypesIsCode39() {
        BufferedImage c39 = new BarcodeGenerator(EncodeTypes.CODE_39, "CODE39").generateBarCodeImage();
        // The same image is read once per group with a fresh reader, and each group must give
        // exactly one Code39 result.
        for (BaseDecodeType group : new BaseDecodeType[]{DecodeType.ALL_SUPPORTED_TYPES, DecodeType.MOST_COMMON_TYPES, DecodeType.TYPES_1D}) {
            BarCodeResult[] r = new BarCodeReader(c39, group).readBarCodes();
            assertEquals(1, r.length);
            assertEquals("Code39", r[0].getCodeTypeName());
            assertEquals("CODE39", r[0].getCodeText());
        }
    }
}
