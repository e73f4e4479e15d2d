/*
 * Expands rows of 4-bit pixels into one byte per pixel, high nibble first, writing raw values 0 to
 * 15 or values scaled to 0 to 255 as rawValues selects.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

class NibbleUnpacker extends PixelUnpacker {
    public NibbleUnpacker(int width, int height, boolean rawValues) {
        super(width, height, rawValues);
    }

    @Override
    public byte[] unpack(byte[] sline) {
        int isrc = 0;
        int value = 0;
        ByteBuffer2 dst = new ByteBuffer2();
        try {
            for (int y = 0; y < this.height; ++y) {
                int curbit = 0;
                for (int x = 0; x < this.width; ++x) {
                    if (curbit <= 0) {
                        value = sline[isrc++] & 0xFF;
                        // Starting curbit at 5 reads the high nibble with a shift of 4, then the
                        // low nibble with a shift of 0; the count then drops to -3 and forces the
                        // next byte. Each row restarts on a fresh byte, so an odd width leaves the
                        // last low nibble unused.
                        curbit = 5;
                    }
                    int currentValue = value >> curbit - 1 & 0xF;
                    curbit -= 4;
                    if (this.rawValues) {
                        dst.writeByte((byte)currentValue);
                        continue;
                    }
                    // Scaling multiplies by exactly 17 (255 / 15) before rounding, so 1 becomes 17
                    // and 15 becomes 255.
                    dst.writeByte((byte)MathUtil.floor(currentValue * 255 / 15.0 + 0.5));
                }
            }
            byte[] result = dst.toArray();
            return result;
        }
        finally {
            if (dst != null) {
                dst.close();
            }
        }
    }
}
