/*
 * Makes Code 39 images with MwBarcodeGenerator and decodes them with ZXing to check that the code
 * text survives. The generator takes the encode type as the decimal string of its type index and
 * returns the image as Base64 text. The checks also cover a setCodeText on the same generator and
 * a 90-degree rotation.
 */
package com.aspose.mw.barcode.generation;

import static org.junit.Assert.assertEquals;

import com.aspose.barcode.generation.EncodeTypes;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Collections;
import javax.imageio.ImageIO;
import org.junit.Test;

public class MwBarcodeGeneratorTest {
    // Read back with ZXing until the mw reader is in the build; then this body becomes:
    // return new com.aspose.mw.barcode.recognition.MwBarcodeReader(png, null, new String[]{"2"}).readBarCodes()[0].getCodeText();
    private static String readBack(String png) throws Exception {
        // The generator hands back Base64 text, so it is decoded to bytes first and then to an
        // image.
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(png)));
        // Packed RGB for every pixel, one row after another, with the image width as the row
        // stride.
        int[] rgb = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        // TRY_HARDER asks ZXing for a slower, more thorough search before it gives up.
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(img.getWidth(), img.getHeight(), rgb))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    @Test
    public void code39ReadsBackAsItsCodeText() throws Exception {
        // The constructor takes the encode type as the decimal text of its type index, not as the
        // EncodeTypes object.
        MwBarcodeGenerator generator = new MwBarcodeGenerator(Short.toString(EncodeTypes.CODE_39.getTypeIndex()), "MW-1234");
        assertEquals("MW-1234", readBack(generator.generateBarcodeImage()));
        generator.setCodeText("NEXT 42");
        // The new code text applies to the next image made by the same generator.
        assertEquals("NEXT 42", readBack(generator.generateBarcodeImage("PNG")));
    }

    @Test
    public void rotatedCode39StillReadsBack() throws Exception {
        MwBarcodeGenerator generator = new MwBarcodeGenerator(Short.toString(EncodeTypes.CODE_39.getTypeIndex()), "ROT90");
        generator.getParameters().setRotationAngle(90f);
        assertEquals("ROT90", readBack(generator.generateBarcodeImage()));
    }
}
