/*
 * Writes each ARGB pixel as eight bytes. Blue, green and red each become a 16-bit value looked up
 * in JavaImageHelper.getMap8to64p() by the component together with the alpha. Alpha is widened
 * arithmetically, and every value is written low byte first.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster.BitmapRegion;

public class Rgba16MappedWriter extends Rgba16PixelWriter {
    public Rgba16MappedWriter(BitmapImage bitmap, BitmapRegion bounds) {
        super(bitmap, bounds);
    }

    @Override
    protected void writePixel(int argb, ByteStream dst) {
        int index = argb >> 24 & 255;
        int r = argb >> 16 & 255;
        int g = argb >> 8 & 255;
        int b = argb & 255;
        this.writeMapped(dst, b, index);
        this.writeMapped(dst, g, index);
        this.writeMapped(dst, r, index);
        int alpha32 = (index & 255) << 5;
        dst.writeByte((byte)(alpha32 % 255));
        // Alpha 128 gives 4096, which is written as 4096 % 255 = 16 followed by 4096 / 255 = 16.
        dst.writeByte((byte)(alpha32 / 255 & 255));
    }

    // Looks up the 16-bit value for a component paired with its alpha and writes it low byte first.
    private void writeMapped(ByteStream dst, int byte8, int alpha) {
        int colorShifted = byte8 << 8;
        // The table index is component*256 + alpha; for example, component 200 with alpha 128
        // gives 51328.
        int mapId = colorShifted | alpha;
        int mappedByte = JavaImageHelper.getMap8to64p()[mapId & '\uffff'];
        dst.writeByte((byte)(mappedByte & 255));
        dst.writeByte((byte)(mappedByte >> 8 & 255));
    }
}
