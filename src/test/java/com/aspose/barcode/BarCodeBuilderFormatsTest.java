/*
 * Checks that a Code 39 barcode of "ABC123" saved in each raster format reads back as the same
 * text. saveAndLoad writes into memory and loads the image with ImageIO, and
 * BarCodeBuilderTest.read decodes it.
 */
package com.aspose.barcode;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

public class BarCodeBuilderFormatsTest {
    static BufferedImage saveAndLoad(BarCodeBuilder builder, int format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        builder.save(out, format);
        // ImageIO.read returns null when no installed reader handles the format, so such a format
        // fails in read rather than here.
        return ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void everyRasterFormatReadsBackAsTheSameBarcode() throws Exception {
        int[] formats = {BarCodeImageFormat.Bmp, BarCodeImageFormat.Gif, BarCodeImageFormat.Jpeg,
                BarCodeImageFormat.Png, BarCodeImageFormat.Tiff, BarCodeImageFormat.TiffInCmyk};
        for (int format : formats) {
            BufferedImage image = saveAndLoad(new BarCodeBuilder("ABC123", Symbology.Code39Standard), format);
            assertEquals("format " + format, "ABC123", BarCodeBuilderTest.read(image));
        }
    }
}
