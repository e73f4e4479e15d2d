/*
 * Renders GS1 composite barcodes with EAN-13, EAN-8 and UPC-E linear parts and checks that the
 * bottom pixel row of each image has no dark pixel, meaning the linear bars stop short of the
 * image edge. The helper sets the linear type, turns off GS1-only encoding and hides the code text
 * before rendering.
 */
package com.aspose.barcode.internal.render7;

import com.aspose.barcode.generation.BarcodeGenerator;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.EncodeTypes;
import org.junit.Test;

import java.awt.image.BufferedImage;

import static org.junit.Assert.assertFalse;

public class GS1CompositeBarcodeTest
{
    private static boolean lastRowHasDark(BaseEncodeType linear, String codeText)
    {
        BarcodeGenerator gen = new BarcodeGenerator(EncodeTypes.GS_1_COMPOSITE_BAR, codeText);
        gen.getParameters().getBarcode().getGS1CompositeBar().setLinearComponentType(linear);
        gen.getParameters().getBarcode().getGS1CompositeBar().setAllowOnlyGS1Encoding(false);
        // With no code text drawn, any dark pixel in the last row can only come from the bars.
        gen.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.NONE);
        BufferedImage img = gen.generateBarCodeImage();
        int y = img.getHeight() - 1;
        for (int x = 0; x < img.getWidth(); x++)
        {
            // Only the low byte, the blue channel, is tested, and a value below 128 counts as
            // dark.
            if ((img.getRGB(x, y) & 0xff) < 128)
                return true;
        }
        return false;
    }

    @Test
    public void eanUpcLinearPartIsNotClippedAtTheBottom()
    {
        // The six-module separator must be counted in the image height, so the linear bars end
        // above the bottom margin.
        assertFalse(lastRowHasDark(EncodeTypes.EAN_13, "321234567890|(21)A12345678"));
        assertFalse(lastRowHasDark(EncodeTypes.EAN_8, "1234567|(21)A12345678"));
        assertFalse(lastRowHasDark(EncodeTypes.UPCE, "0123456|(21)A12345678"));
    }
}
