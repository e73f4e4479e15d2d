/*
 * Renders Data Matrix symbols at a fixed module size, with a forced version and encodation mode,
 * then decodes each image with the ZXing-based reader and compares the text. Each case pairs a
 * short text holding characters outside ASCII with a fixed rectangular version, so the round trip
 * depends on how the chosen mode packs that text into that symbol's capacity.
 */
package com.aspose.barcode.generation;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import org.junit.Test;

public class DataMatrixSizesTest
{
    /**
     * Builds a fresh generator on each call, so no setting carries over between images, and the
     * version is fixed rather than picked by the encoder.
     */
    private static BufferedImage image(String text, DataMatrixVersion version, DataMatrixEncodeMode mode)
    {
        BarcodeGenerator generator = new BarcodeGenerator(EncodeTypes.DATA_MATRIX, text);
        generator.getParameters().getBarcode().getXDimension().setPixels(4);
        generator.getParameters().getBarcode().getDataMatrix().setDataMatrixVersion(version);
        generator.getParameters().getBarcode().getDataMatrix().setDataMatrixEncodeMode(mode);
        return generator.generateBarCodeImage();
    }

    @Test
    public void base256InRectangleEndsByItsOwnCapacity()
    {
        assertEquals("\u00f6\u00f6", ZxingRead.text(image("\u00f6\u00f6", DataMatrixVersion.ECC200_8x32, DataMatrixEncodeMode.AUTO)));
    }

    @Test
    public void c40PacksEveryCompleteTriplet()
    {
        // TEXT mode uses the same packing as C40, three values per two codewords, so both cases go
        // through the triplet path.
        assertEquals("c\u00fc", ZxingRead.text(image("c\u00fc", DataMatrixVersion.ECC200_12x26, DataMatrixEncodeMode.C40)));
        assertEquals("3a\u00f6\u00f6", ZxingRead.text(image("3a\u00f6\u00f6", DataMatrixVersion.ECC200_16x48, DataMatrixEncodeMode.TEXT)));
    }
}
