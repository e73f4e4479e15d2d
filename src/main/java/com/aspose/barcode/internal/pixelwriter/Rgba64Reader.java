/*
 * Reads eight-byte pixels as four little-endian 16-bit values. It narrows the first three with
 * JavaImageHelper.as8BitColorComponent and the fourth with scale16to8. It then packs them with the
 * fourth in the top byte, the third in bits 16 to 23 and the first lowest.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class Rgba64Reader extends Rgba64PixelWriter {
    public Rgba64Reader(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected int readPixel(ByteStream src) {
        int r0 = src.readByte() & 255;
        int r1 = src.readByte() & 255;
        int g0 = src.readByte() & 255;
        int g1 = src.readByte() & 255;
        int b0 = src.readByte() & 255;
        int b1 = src.readByte() & 255;
        int a0 = src.readByte() & 255;
        int a1 = src.readByte() & 255;
        int red = JavaImageHelper.as8BitColorComponent(r1 << 8 | r0) & 255;
        int green = JavaImageHelper.as8BitColorComponent(g1 << 8 | g0) & 255;
        int blue = JavaImageHelper.as8BitColorComponent(b1 << 8 | b0) & 255;
        int alpha = this.scale16to8(a0, a1);
        // Narrowed values red 0x11, green 0x22, blue 0x33 and alpha 0xFF give 0xFF332211.
        return alpha << 24 | blue << 16 | green << 8 | red;
    }
}
