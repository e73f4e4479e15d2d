/*
 * Turns each ARGB value into a gray sample by averaging the red, green and blue bytes, ignoring
 * alpha, and using the rounded mean as an index into LookupTables.grayTable.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.LookupTables;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class GrayscaleWriter extends AbstractUint16Writer {
    public GrayscaleWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected int convertSample(int argb) {
        int r = argb >> 16 & 255;
        int g = argb >> 8 & 255;
        int b = argb & 255;
        // The mean always stays within 0 to 255. For 10, 20 and 31 it is 61/3 = 20.33, which
        // rounds to 20.
        int avg = Math.round((float)(r + g + b) / 3.0F);
        return LookupTables.grayTable[avg];
    }
}
