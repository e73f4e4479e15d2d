/*
 * Makes barcodes with the code text hidden and counts the pixels that are neither pure black nor
 * pure white, which detects the evaluation text drawn over the image. It also checks which types
 * may be saved as SVG. Each test builds its own generator through the helper, and none sets a
 * licence, so every expectation assumes the process is unlicensed.
 */
package com.aspose.mw.barcode.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.CodeLocation;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.mw.barcode.MwBarcodeException;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import javax.imageio.ImageIO;
import org.junit.Test;

/**
 * Without a licence only Code 39 is generated clean; every other type gets the evaluation text
 * drawn across it, and only Code 39 may be saved as SVG, EMF or PDF.
 */
public class MwUnlicensedGenerationTest {
    private static MwBarcodeGenerator generator(BaseEncodeType type) throws MwBarcodeException {
        MwBarcodeGenerator generator = new MwBarcodeGenerator(Short.toString(type.getTypeIndex()), "MW1234");
        // The code text is hidden so that its own drawing adds no pixels to the count; any
        // coloured pixels that remain come from the overlay.
        generator.getParameters().getBarcode().getCodeTextParameters().setLocation(CodeLocation.NONE.getValue());
        return generator;
    }

    // Pixels that are neither the black bars nor the white background: the semi-transparent text.
    private static int watermarkPixels(BaseEncodeType type) throws Exception {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(generator(type).generateBarcodeImage())));
        int count = 0;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) {
                // The mask drops the alpha byte so that only the colour is compared.
                int rgb = img.getRGB(x, y) & 0xFFFFFF;
                // Any other colour counts; a grey such as 0x808080 is one pixel of the overlay.
                if (rgb != 0 && rgb != 0xFFFFFF)
                    count++;
            }
        return count;
    }

    @Test
    public void onlyCode39IsGeneratedWithoutTheEvaluationText() throws Exception {
        // Zero for Code 39 means it was drawn in pure black and white only.
        assertEquals(0, watermarkPixels(EncodeTypes.CODE_39));
        assertTrue(watermarkPixels(EncodeTypes.CODE_39_FULL_ASCII) > 100);
        assertTrue(watermarkPixels(EncodeTypes.CODE_128) > 100);
        assertTrue(watermarkPixels(EncodeTypes.QR) > 20);
    }

    @Test
    public void svgOfCode128IsRefused() throws Exception {
        try {
            generator(EncodeTypes.CODE_128).generateBarcodeImage("SVG");
            fail("unlicensed SVG of a Code 128 was saved");
        } catch (MwBarcodeException expected) {
            // The message is passed as the assertion text so that a failure shows what was
            // actually reported.
            assertTrue(expected.getMessage(), expected.getMessage().contains("evaluation version allows to save into SVG only Code39"));
        }
    }

    @Test
    public void svgOfCode39IsSaved() throws Exception {
        // SVG output is Base64 as well; decoded as UTF-8 it is markup text.
        String svg = new String(Base64.getDecoder().decode(generator(EncodeTypes.CODE_39).generateBarcodeImage("SVG")), "UTF-8");
        assertTrue(svg, svg.contains("<svg"));
    }
}
