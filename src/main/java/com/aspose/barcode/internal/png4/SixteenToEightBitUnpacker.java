/*
 * Reduces big-endian 16-bit samples to 8 bits with rounding, one output byte per input pair; width
 * and height are not used and rawValues is always false.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

class SixteenToEightBitUnpacker extends PixelUnpacker {
    public SixteenToEightBitUnpacker(int width, int height) {
        super(width, height, false);
    }

    @Override
    public byte[] unpack(byte[] sline) {
        ByteBuffer2 dst = new ByteBuffer2();
        try {
            for (int index = 0; index < sline.length; index += 2) {
                // sline must have even length, since each step reads index and index + 1. Example:
                // 0x8000 = 32768 gives 32768 * 255 / 65535 + 0.5 ≈ 128.0, so 128; 0xFFFF gives
                // 255.
                dst.writeByte((byte)MathUtil.floor((((sline[index] & 0xFF) << 8) + (sline[index + 1] & 0xFF)) * 255 / 65535.0 + 0.5));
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
