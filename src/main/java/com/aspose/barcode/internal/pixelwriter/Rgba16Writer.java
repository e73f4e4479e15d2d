/*
 * Writes each ARGB pixel as eight bytes: blue, green and red, each widened by toBytes16, then
 * alpha as two bytes from (alpha << 5) % 255 and (alpha << 5) / 255.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class Rgba16Writer extends Rgba16PixelWriter {
    public Rgba16Writer(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected void writePixel(int argb, ByteStream dst) {
        byte a = (byte)(argb >> 24 & 255);
        byte r = (byte)(argb >> 16 & 255);
        byte g = (byte)(argb >> 8 & 255);
        byte b = (byte)(argb & 255);
        this.writeByte(dst, b);
        this.writeByte(dst, g);
        this.writeByte(dst, r);
        int alpha32 = (a & 255) << 5;
        // Alpha 255 gives 8160, which is written as 0 and then 32.
        dst.writeByte((byte)(alpha32 % 255));
        dst.writeByte((byte)(alpha32 / 255 & 255));
    }

    private void writeByte(ByteStream dst, byte b) {
        byte[] b16 = this.toBytes16(b);
        for (byte value : b16) {
            dst.writeByte(value);
        }

    }
}
