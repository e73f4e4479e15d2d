/*
 * Visits each cell of a width-by-height block row by row, giving each visitor call both
 * block-relative and absolute coordinates together with a shared stream. Each pass over a row ends
 * by letting the stream skip to the next row.
 */
package com.aspose.barcode.internal.raster3;

public class BlockWalker {
    private int x;

    private int y;

    private int width;

    private int height;

    private ByteStream stream;

    public BlockWalker(int x, int y, int width, int height, ByteStream stream) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.stream = stream;
    }

    public void forEachBlock(BlockVisitor visitor) {
        for (int row = 0; row < this.height; row++) {
            for (int column = 0; column < this.width; column++) {
                // For example, with the block at x=5, the cell in column 2 is reported at absolute
                // x 7.
                visitor.visit(column, row, column + this.x, row + this.y, this.stream);
            }
            // Lets the stream drop any partial byte and advance to the next row.
            this.stream.skip();
        }
    }

    public interface BlockVisitor {
        void visit(int column, int row, int absoluteX, int absoluteY, ByteStream stream);
    }
}
