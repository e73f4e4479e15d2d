/*
 * Checks three generator rules. Code text that a symbology cannot hold raises a BarCodeException
 * with a fixed message once the throw flag is set. A 90-degree rotation swaps the image's width
 * and height and moves pixels by a quarter turn. Doubling the module size widens a QR image by the
 * symbol's module count.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.barcode.BarCodeException;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class GenerationRulesTest
{
    /**
     * Setting the throw flag before generating is what turns bad text into an exception; fail()
     * throws an AssertionError rather than a BarCodeException, so text that is accepted escapes
     * the catch and fails the test.
     */
    private static void assertRejected(BaseEncodeType type, String text)
    {
        BarcodeGenerator generator = new BarcodeGenerator(type, text);
        generator.getParameters().getBarcode().setThrowExceptionWhenCodeTextIncorrect(true);
        try
        {
            generator.generateBarCodeImage();
            fail(type + " accepted \"" + text + "\"");
        }
        catch (BarCodeException e)
        {
            assertEquals("Symbology " + type.getTypeName() + " - codetext is invalid.", e.getMessage());
        }
    }

    @Test
    public void codeTextTheSymbologyCannotHoldIsRejected()
    {
        // Each text holds a letter, which the digit-only EAN-13, UPC-A and POSTNET alphabets lack.
        assertRejected(EncodeTypes.EAN_13, "59012341234X");
        assertRejected(EncodeTypes.UPCA, "12A45678901");
        assertRejected(EncodeTypes.POSTNET, "12AB");
    }

    @Test
    public void quarterTurnTurnsTheImage()
    {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.CODE_128, "ABC");
        BufferedImage upright = generator.generateBarCodeImage();
        generator.getParameters().setRotationAngle(90);
        BufferedImage turned = generator.generateBarCodeImage();
        int w = upright.getWidth(), h = upright.getHeight();
        assertEquals(w, turned.getHeight());
        assertEquals(h, turned.getWidth());
        // Matches are counted for both quarter-turn directions because either one passes.
        // Clockwise, upright pixel (x, y) lands at (h-1-y, x); with h = 50, (0, 0) maps to (49,
        // 0).
        int clockwise = 0, counter = 0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
            {
                boolean dark = ZxingRead.dark(upright, x, y);
                if (dark == ZxingRead.dark(turned, h - 1 - y, x))
                    clockwise++;
                if (dark == ZxingRead.dark(turned, y, w - 1 - x))
                    counter++;
            }
        // Only more than 99 percent of pixels must agree, which leaves room for a few pixels that
        // differ after rotation.
        assertTrue(clockwise + " " + counter, Math.max(clockwise, counter) > w * h * 99 / 100);
    }

    @Test
    public void widerModulesWidenTheSymbolByItsModuleCount()
    {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.QR, "size");
        generator.getParameters().getBarcode().getXDimension().setPixels(2);
        // The same generator is reused, so the X dimension is the only setting that changes
        // between the two images.
        int narrow = generator.generateBarCodeImage().getWidth();
        generator.getParameters().getBarcode().getXDimension().setPixels(4);
        BufferedImage wide = generator.generateBarCodeImage();
        // The square shape shows both axes scale alike. Subtracting the narrow width leaves only
        // the growth of each module: 21 modules times 2 extra pixels.
        assertEquals(wide.getHeight(), wide.getWidth());
        // a version 1 QR symbol is 21 modules wide
        assertEquals(21 * 2, wide.getWidth() - narrow);
    }
}
