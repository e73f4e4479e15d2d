/*
 * Gives pixel encoders a helper that turns one color byte into a new two-byte little-endian array
 * via JavaImageHelper.as64BitColorComponent.
 */
package com.aspose.barcode.internal.bitmap2;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster.BitmapRegion;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

public abstract class ShortBytesEncoder extends PixelBitmapBase {
    protected ShortBytesEncoder(BitmapImage bitmap, BitmapRegion region) {
        super(bitmap, region);
    }

    protected byte[] toShortBytes(byte val) {
        byte[] bytes = new byte[2];
        int component = JavaImageHelper.as64BitColorComponent(val);
        // Values above 255 keep both bytes (0x1FF gives FF 01); any other value, negatives
        // included, keeps its low byte and gets a zero high byte.
        if (component > 255) {
            bytes[0] = (byte) (component & 0xff);
            bytes[1] = (byte) (component >> 8 & 0xff);
        } else {
            bytes[0] = (byte) (component & 0xff);
            bytes[1] = 0;
        }
        return bytes;
    }
}
