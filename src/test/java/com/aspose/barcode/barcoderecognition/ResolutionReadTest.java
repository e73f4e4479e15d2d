package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

// The reader draws the image into a canvas at the image's resolution; images not at 96 dpi
// must still be drawn pixel for pixel.
public class ResolutionReadTest {
    /**
     * The dpi is written into the file, but the pixel count must decide the module size when
     * reading.
     */
    private static void assertReadBack(int dpi, BarCodeImageFormat format, String suffix) throws Exception {
        File f = File.createTempFile("qrdpi", suffix);
        f.deleteOnExit();
        // 16 chars: 4 are masked, leaving "Resolution 1"; "Resolution" is checked.
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.QR, "Resolution 12345");
        g.getParameters().setResolution(dpi);
        g.save(f.getAbsolutePath(), format);
        BarCodeResult[] r = new BarCodeReader(f.getAbsolutePath(), DecodeType.QR).readBarCodes();
        assertEquals(1, r.length);
        assertEquals("QR", r[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText(), r[0].getCodeText().startsWith("Resolution"));
    }

    @Test
    public void qrPngAt300DpiIsReadBack() throws Exception {
        assertReadBack(300, BarCodeImageFormat.PNG, ".png");
    }

    @Test
    public void qrJpegAt300DpiIsReadBack() throws Exception {
        // A JPEG carries its dpi in the JFIF header.
        assertReadBack(300, BarCodeImageFormat.JPEG, ".jpg");
    }

    // A BMP is loaded with the format's default resolution, not 96 dpi.
    @Test
    public void qrBmpIsReadBack() throws Exception {
        assertReadBack(96, BarCodeImageFormat.BMP, ".bmp");
    }
}
