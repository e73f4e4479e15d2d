/*
 * Decodes one-byte palette indices into ARGB colors by looking each one up in the table given at
 * construction. The plain path looks up every byte directly. The options path first checks each
 * index against the table's count and handles indices outside it according to the foreground-color
 * setting. The background-color setting chooses the substitute color.
 */
package com.aspose.barcode.internal.pixelconvert;

import com.aspose.barcode.internal.bmpwriter.BitmapHeader;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.rendercallbacks.RowRendererCallback;

public class LookupDecoder extends AbstractPixelDecoder {

    private final GeometryInfo lookupTable;

    public LookupDecoder(final RowRendererCallback sink, final GeometryInfo palette, final BitmapHeader settings) {
        super(sink, settings);
        lookupTable = palette;
    }

    @Override
    protected int[] toPixels(final byte[] pixels) {

        int[] rgbValues = new int[pixels.length];

        for (int i = 0; i < pixels.length; i++) {
            rgbValues[i] = lookupTable.getIndexAt(pixels[i] & 0xFF);
        }

        return rgbValues;
    }

    @Override
    protected int[] toPixelsWithOptions(byte[] pixels, ColorSettings settings) {

        int[] rgbValues = new int[pixels.length];
        int unknownColor;

        // A nonzero background color replaces out-of-range indices; a value of zero falls back to
        // the table's entry 0.
        if (settings.getBackgroundColor() != 0) {
            unknownColor = settings.getBackgroundColor();
        } else {
            unknownColor = lookupTable.getIndexAt(0);
        }

        final int paletteCount = lookupTable.getCount();

        // In mode 1, conversion stops at the first out-of-range index and every later entry stays
        // 0. In mode 2, unknownColor is written for each out-of-range index. Any other value
        // returns an array that is all zero.
        switch (settings.getForegroundColor()) {
            case 1:
                // Stops at the first index outside the palette
                for (int i = 0; i < pixels.length && (pixels[i] & 0xFF) < paletteCount; i++) {
                    rgbValues[i] = lookupTable.getIndexAt(pixels[i] & 0xFF);
                }
                break;

            case 2:
                for (int i = 0; i < pixels.length; i++) {

                    if((pixels[i] & 0xFF) < paletteCount) {
                        rgbValues[i] = lookupTable.getIndexAt(pixels[i] & 0xFF);
                    } else {
                        rgbValues[i] = unknownColor;
                    }
                }
                break;
        }

        return rgbValues;
    }
}
