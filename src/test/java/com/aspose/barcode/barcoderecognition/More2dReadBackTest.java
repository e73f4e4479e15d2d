/*
 * Generates Micro QR and rectangular Micro QR symbols at a chosen module size, saves them to a
 * temp PNG and reads them back with the matching decode type. The Micro QR cases cover a mixed
 * text, a five-digit text and a 34-digit text. The rectangular case uses a nine-character text at
 * 2 px modules. Each case expects one result whose text starts with the part that is not masked.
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

public class More2dReadBackTest {
    private static BarCodeResult[] readBack(BaseEncodeType encode, BaseDecodeType decode, String text, float xDimension) throws Exception {
        File f = File.createTempFile("more2d", ".png");
        f.deleteOnExit();
        BarcodeGenerator generator = new BarcodeGenerator(encode, text);
        // The module size is always set, so each case states its own pixels per module instead of
        // relying on the default.
        generator.getParameters().getBarcode().getXDimension().setPixels(xDimension);
        generator.save(f.getAbsolutePath(), BarCodeImageFormat.PNG);
        return new BarCodeReader(f.getAbsolutePath(), decode).readBarCodes();
    }

    @Test
    public void generatedMicroQrIsReadBack() throws Exception {
        BarCodeResult[] r = readBack(EncodeTypes.MICRO_QR, DecodeType.MICRO_QR, "MQR12345", 4);
        assertEquals(1, r.length);
        assertEquals("MicroQR", r[0].getCodeTypeName());
        // Unlicensed, the reader masks the end of the text.
        assertTrue(r[0].getCodeText().startsWith("MQR12"));
    }

    @Test
    public void microQrM1EndingInHalfCodewordIsReadBack() throws Exception {
        // Only the first three of the five digits are compared; the rest may come back masked.
        BarCodeResult[] r = readBack(EncodeTypes.MICRO_QR, DecodeType.MICRO_QR, "12345", 4);
        assertEquals(1, r.length);
        assertTrue(r[0].getCodeText().startsWith("123"));
    }

    @Test
    public void microQrM4FilledToTheLastDataBitIsReadBack() throws Exception {
        // The text is 34 digits long, and only its first 20 are compared.
        BarCodeResult[] r = readBack(EncodeTypes.MICRO_QR, DecodeType.MICRO_QR, "1234567890123456789012345678901234", 4);
        assertEquals(1, r.length);
        assertTrue(r[0].getCodeText().startsWith("12345678901234567890"));
    }

    @Test
    public void generatedRectMicroQrIsReadBack() throws Exception {
        // The rectangular symbol is generated at 2 px per module, half the size the Micro QR cases
        // use.
        BarCodeResult[] r = readBack(EncodeTypes.RECT_MICRO_QR, DecodeType.RECT_MICRO_QR, "RMQR12345", 2);
        assertEquals(1, r.length);
        assertEquals("RectMicroQR", r[0].getCodeTypeName());
        assertTrue(r[0].getCodeText().startsWith("RMQR12"));
    }
}
