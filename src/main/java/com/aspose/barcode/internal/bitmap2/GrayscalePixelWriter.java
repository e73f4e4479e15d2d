/*
 * Turns each ARGB pixel into a value for PixelWriter by averaging red, green and blue and looking
 * the average up in a table.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.imaging3.LookupTables;

@Deprecated
public class GrayscalePixelWriter extends PixelWriter {

    public GrayscalePixelWriter(BitmapImage bitmap, BitmapRegion region) {
        super(bitmap, region);
    }

    @Override
    protected int convertPixel(int color) {
        int a = color >> 24 & 0xff;
        int r = color >> 16 & 0xff;
        int g = color >>  8 & 0xff;
        int b = color & 0xff;
        // The rounded mean stays in 0..255, so grayTable must hold 256 entries; e.g. 10, 20 and 31
        // sum to 61, and 61/3 = 20.33 rounds to index 20.
        int c = Math.round((r + g + b) / 3.0f);
        return LookupTables.grayTable[c];
    }
}
