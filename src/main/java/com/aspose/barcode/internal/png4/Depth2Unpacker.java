/*
 * Expands packed 2-bit samples into one byte each, either as raw values or scaled to 0..255.
 */
package com.aspose.barcode.internal.png4;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;

class Depth2Unpacker extends PixelUnpacker {
    public Depth2Unpacker(int width, int height, boolean indexed) {
        super(width, height, indexed);
    }

    // Expands 2-bit samples (four per byte, rows start on a byte boundary) to one byte each.
    @Override
    public byte[] unpack(byte[] data) {
        int position = 0;
        ByteBuffer2 output = new ByteBuffer2();

        try {
            for (int row = 0; row < super.height; ++row) {
                int current = 0;
                // Resetting per row makes every row start on a fresh input byte.
                int bitsLeft = 0;

                for (int column = 0; column < super.width; ++column) {
                    if (bitsLeft <= 0) {
                        current = data[position++] & 255;
                        // With 7, the two decrements read bits 6..7 first, then 4..5, 2..3 and
                        // 0..1. After that bitsLeft is -1 and the next byte is loaded.
                        bitsLeft = 7;
                    }

                    --bitsLeft;
                    int value = current >> bitsLeft & 3;
                    --bitsLeft;
                    if (super.rawValues) {
                        output.writeByte((byte) (value & 255));
                    } else {
                        // Scale 0..3 to 0..255
                        output.writeByte((byte) (int) MathUtil.round(value * 255 / 3.0));
                    }
                }
            }

            data = output.toArray();
        } finally {
            if (output != null) {
                output.close();
            }

        }

        return data;
    }
}
