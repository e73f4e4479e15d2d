/*
 * Base for decoders of eight-byte pixels made of four little-endian 16-bit values. The
 * needsConversion visitor writes the full 16-bit values to the cursor in the order blue, green,
 * red, alpha. scale16to8 reduces a byte pair to 8 bits for subclasses.
 */
package com.aspose.barcode.internal.pixelwriter;

import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.imaging3.ImageBuffer;
import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;
import com.aspose.barcode.internal.raster3.ByteStream;
import com.aspose.barcode.internal.raster3.RasterCursor;
import com.aspose.barcode.internal.raster3.RasterWalker;
import com.aspose.barcode.internal.raster.BitmapRegion;

public abstract class Rgba64PixelWriter extends AbstractSampleDecoder {
    protected Rgba64PixelWriter(BitmapImage bitmap, BitmapRegion bounds, ImageBuffer raw) {
        super(bitmap, bounds, raw);
    }

    @Override
    protected RasterWalker.PixelVisitor needsConversion() {
        return new RasterWalker.PixelVisitor() {
            @Override
            public void visit(RasterCursor xy, ByteStream src) {
                int r0 = src.readByte() & 255;
                int r1 = src.readByte() & 255;
                int g0 = src.readByte() & 255;
                int g1 = src.readByte() & 255;
                int b0 = src.readByte() & 255;
                int b1 = src.readByte() & 255;
                int a0 = src.readByte() & 255;
                int a1 = src.readByte() & 255;
                // Bytes 0x34 then 0x12 form 0x1234.
                int red = r1 << 8 | r0;
                int green = g1 << 8 | g0;
                int blue = b1 << 8 | b0;
                int alpha = a1 << 8 | a0;
                xy.write(blue);
                xy.write(green);
                xy.write(red);
                xy.write(alpha);
            }
        };
    }

    /**
     * Computes val = hi*255 + lo and shifts it right by 5. Bytes lo 16 and hi 16 give 4096 and
     * then 128, the alpha that Rgba16Writer encodes as that pair. Results over 255 go through
     * as8BitColorComponent instead.
     */
    protected int scale16to8(int lo, int hi) {
        int val = hi * 255 + lo;
        return val >> 5 > 255 ? JavaImageHelper.as8BitColorComponent(val) & 255 : val >> 5 & 255;
    }
}
