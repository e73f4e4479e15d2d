/*
 * Record that links to one Block2 and stores an int depth beside it; setBlock keeps the given
 * reference rather than a copy.
 */
package com.aspose.barcode.internal.drawing6;

public class Link extends Record {
    private int depth;
    private Block2 block;

    public final Block2 getBlock() {
        return this.block;
    }

    public final void setBlock(Block2 value) {
        this.block = value;
    }

    public final int getDepth() {
        return this.depth;
    }

    public final void setDepth(int value) {
        this.depth = value;
    }
}
