/*
 * Expands rows of 1-bit pixels into one output byte per pixel, reading from the most significant
 * bit, and writes either the raw 0 or 1 or the values 0 and 255, as rawValues selects.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.nnt.ByteBuffer2;

class BitUnpacker extends PixelUnpacker {
    public BitUnpacker(int width, int height, boolean rawValues) {
        super(width, height, rawValues);
    }

    @Override
    public byte[] unpack(byte[] sline) {
        int isrc = 0;
        int value = 0;
        ByteBuffer2 dst = new ByteBuffer2();
        try {
            for (int y = 0; y < this.height; ++y) {
                // Resetting curbit for each row makes every row start on a fresh byte and drops
                // the unused low bits at its end; a width of 10 consumes two bytes per row, so
                // sline needs height times ceil(width/8) bytes.
                int curbit = 0;
                for (int x = 0; x < this.width; ++x) {
                    if (curbit == 0) {
                        value = sline[isrc++] & 0xFF;
                        curbit = 8;
                    }
                    int currentValue = value >> curbit - 1 & 1;
                    --curbit;
                    if (this.rawValues) {
                        dst.writeByte((byte)currentValue);
                        continue;
                    }
                    dst.writeByte((byte)(currentValue * 255));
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
