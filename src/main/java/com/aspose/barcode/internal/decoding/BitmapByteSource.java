/*
 * Presents one row of a ByteBitmap2 as a ByteSource, so code that reads bytes by index can walk
 * that row.
 */
package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.bitmap3.ByteBitmap2;

class BitmapByteSource implements ByteSource {
    private final ByteBitmap2 bitmap;
    private final int width;
    private final int row;

    public BitmapByteSource(ByteBitmap2 bitmap, int row, int width) {
        this.bitmap = bitmap;
        this.width = width;
        this.row = row;
    }

    @Override
    public byte byteAt(int index) {
        // Reads through getSafe with the row first and the index second; length reports the width
        // passed in, not one read from the bitmap.
        return this.bitmap.getSafe(this.row, index);
    }

    @Override
    public int length() {
        return this.width;
    }
}
