/*
 * Base for writers with 16 bits per component. convertSample passes ARGB through unchanged, and
 * toBytes16 widens one component through JavaImageHelper.as64BitColorComponent.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster.BitmapRegion;

public abstract class Rgb16PixelWriter extends PackedPixelWriter {
    protected Rgb16PixelWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected int convertSample(int argb) {
        return argb;
    }

    // Expands an 8-bit component to a little-endian 16-bit value.
    protected byte[] toBytes16(byte b) {
        byte[] result = new byte[2];
        int value = JavaImageHelper.as64BitColorComponent(b);
        // A result of 300 gives the bytes 44 and 1. A result of 255 or less keeps the high byte at
        // 0.
        if (value > 255) {
            result[0] = (byte)(value & 255);
            result[1] = (byte)(value >> 8 & 255);
        } else {
            result[0] = (byte)(value & 255);
            result[1] = 0;
        }

        return result;
    }
}
