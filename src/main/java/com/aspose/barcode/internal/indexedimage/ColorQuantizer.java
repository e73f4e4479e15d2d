/*
 * Reads every pixel as ARGB, has PaletteAdjuster build a palette over the whole image, and puts
 * that palette in an 8-bit IndexColorModel. It then fills the new image's bytes with each pixel's
 * palette index from a CachedPaletteImage lookup.
 */
package com.aspose.barcode.internal.indexedimage;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.quantize.PaletteAdjuster;
import com.aspose.barcode.internal.rendering3.ItemCollection;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;

/**
 * Reduces an image to an 8-bit indexed image whose palette is quantized from its pixels.
 */
final class ColorQuantizer {
    private ColorQuantizer() {
    }

    static RenderedImage quantize(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        // The scan width equals the image width, so pixels[y * width + x] holds pixel (x, y), the
        // same order as the indexed raster's bytes.
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        ItemCollection palette = PaletteAdjuster.quantizePixels(pixels, new Bounds(0, 0, width, height), 8);
        int[] colors = palette.getIndices();
        IndexColorModel model = new IndexColorModel(8, colors.length, colors, 0, true, -1, DataBuffer.TYPE_BYTE);
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, model);
        byte[] indices = ((DataBufferByte) result.getRaster().getDataBuffer()).getData();
        CachedPaletteImage lookup = new CachedPaletteImage(palette);
        for (int i = 0; i < pixels.length; i++) {
            // The cast keeps the low 8 bits; indices 128 to 255 become negative bytes that the
            // raster reads back as unsigned.
            indices[i] = (byte) lookup.getCachedValue(pixels[i]);
        }
        return result;
    }
}
