/*
 * Reads a generated QR code with the QualitySettings.getHighPerformance preset. The read helper
 * saves "Hello HP QR" to a temporary PNG, with a set module size in pixels when one is given. It
 * then reads the file with the QR decode type and the preset, overriding the preset's X dimension
 * mode when one is given. One case uses 4 px modules with the preset unchanged; the other keeps
 * the default module size and switches the preset to the small X dimension.
 */
package com.aspose.barcode.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class HighPerformanceReadTest {
    private static BarCodeResult[] read(float xDimension, XDimensionMode mode) throws Exception {
        File f = File.createTempFile("qrhp", ".png");
        f.deleteOnExit();
        BarcodeGenerator g = new BarcodeGenerator(EncodeTypes.QR, "Hello HP QR");
        // A size of 0 or below leaves the generator's default module size.
        if (xDimension > 0) g.getParameters().getBarcode().getXDimension().setPixels(xDimension);
        g.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        BarCodeReader reader = new BarCodeReader(f.getAbsolutePath(), DecodeType.QR);
        QualitySettings q = QualitySettings.getHighPerformance();
        // A null mode keeps the X dimension setting the preset comes with.
        if (mode != null) q.setXDimension(mode);
        reader.setQualitySettings(q);
        return reader.readBarCodes();
    }

    @Test
    public void largeQrIsReadWithHighPerformance() throws Exception {
        BarCodeResult[] r = read(4, null);
        assertEquals(1, r.length);
        assertEquals("QR", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("Hello HP"));
    }

    // High performance expects modules of about 3 px; 2 px modules need the small X dimension.
    @Test
    public void smallModuleQrIsReadWithHighPerformanceAndSmallXDimension() throws Exception {
        // Passing 0 keeps the generator's default module size, so only the small X dimension
        // differs from the preset.
        assertEquals(1, read(0, XDimensionMode.SMALL).length);
    }
}
