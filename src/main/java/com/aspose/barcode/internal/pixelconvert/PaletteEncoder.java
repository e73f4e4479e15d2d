/*
 * Encodes each ARGB integer as a one-byte palette index chosen by a MappingCache built from the
 * palette given at construction.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;

public class PaletteEncoder extends AbstractPixelEncoder {

    private final GeometryInfo palette;
    /**
     * Maps colors to palette indices.
     */
    private final MappingCache quantizer;

    public PaletteEncoder(final TileProcessor sink, final GeometryInfo imagePalette) {
        super(sink);

        palette = imagePalette;
        quantizer = new MappingCache(imagePalette);
    }

    @Override
    protected byte[] toBytes(final int[] scanlines) {

        byte[] bytes = new byte[scanlines.length];

        for (int i = 0; i < scanlines.length; i++) {
            // The index comes from the cache lookup. The byte cast keeps only its low 8 bits, so
            // results from 0 to 255 are stored exactly.
            bytes[i] = (byte) quantizer.getValueAt(scanlines[i]);
        }

        return bytes;
    }
}
