/*
 * Picks the unpacker for a PNG bit depth, which PngImageCodec and Adam7Deinterlacer apply to rows
 * after filtering.
 */
package com.aspose.barcode.internal.png4;

class PixelPackerFactory {
    // Returns null for bit depths that need no conversion
    public static PixelUnpacker create(int bitDepth, int width, int height, boolean indexed) {
        PixelUnpacker unpacker = null;
        switch (bitDepth) {
            case 1:
                unpacker = new BitUnpacker(width, height, indexed);
                break;
            case 2:
                unpacker = new Depth2Unpacker(width, height, indexed);
                break;
            case 4:
                unpacker = new NibbleUnpacker(width, height, indexed);
                break;
            case 16:
                // The 16-bit unpacker takes no palette flag; 8 and any other depth leave the
                // result null.
                unpacker = new SixteenToEightBitUnpacker(width, height);
        }

        return unpacker;
    }
}
