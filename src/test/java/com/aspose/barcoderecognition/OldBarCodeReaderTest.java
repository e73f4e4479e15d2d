/*
 * Writes a Code 39 image to a temporary PNG, then checks that BarCodeReader decodes it only when
 * its read-type mask includes Code 39.
 */
package com.aspose.barcoderecognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.aspose.barcode.generation.BarCodeImageFormat;
import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.EncodeTypes;
import java.io.File;
import org.junit.Test;

public class OldBarCodeReaderTest {
    private static String code39Image() throws Exception {
        File f = File.createTempFile("old-reader", ".png");
        f.deleteOnExit();
        new BarcodeGenerator(EncodeTypes.CODE_39, "HELLO").save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return f.getAbsolutePath();
    }

    @Test
    public void readsCode39WithItsReadType() throws Exception {
        BarCodeReader reader = new BarCodeReader(code39Image(), BarCodeReadType.Code39Standard);
        assertTrue(reader.read());
        assertEquals("HELLO", reader.getCodeText());
        assertEquals("Code39Standard", reader.getReadTypeName());
        assertEquals(4, reader.getRegion().getPoints().length);
        // The image holds one barcode, so a second read finds nothing more.
        assertFalse(reader.read());
    }

    @Test
    public void readTypeMaskLeavesOtherTypesOut() throws Exception {
        // Read types combine as bit flags with |; this mask holds QR and Code128 but not Code39,
        // so nothing is found.
        assertFalse(new BarCodeReader(code39Image(), BarCodeReadType.QR | BarCodeReadType.Code128).read());
    }
}
