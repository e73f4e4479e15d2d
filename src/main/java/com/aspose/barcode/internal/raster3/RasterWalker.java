/*
 * Walks a width-by-height region, calling the visitor once per pixel with a raster cursor and a
 * stream that advance together. The visitor moves both through the pixel data itself, and after
 * each row the walker tells both to skip to the next row.
 */
package com.aspose.barcode.internal.raster3;

public class RasterWalker {
    private int x;

    private int y;

    private int width;

    private int height;

    private RasterCursor cursor;

    private ByteStream stream;

    public RasterWalker(int x, int y, int width, int height, RasterCursor cursor, ByteStream stream) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.cursor = cursor;
        this.stream = stream;
    }

    public void forEachPixel(PixelVisitor visitor) {
        for (int row = 0; row < this.height; row++) {
            for (int column = 0; column < this.width; column++) {
                // The walker itself does not advance the cursor or the stream; the visitor must
                // read or write the data for each pixel.
                visitor.visit(this.cursor, this.stream);
            }
            // The cursor and the stream skip together at row end, so both begin the next row
            // aligned.
            this.cursor.skipRow();
            this.stream.skip();
        }
    }

    public interface PixelVisitor {
        void visit(RasterCursor cursor, ByteStream stream);
    }
}
