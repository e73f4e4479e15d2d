/*
 * Points at a Block2 target and carries an integer length.
 */
package com.aspose.barcode.internal.drawing6;

public class Segment extends Record {
    private Block2 target;

    public final Block2 getTarget() {
        return target;
    }

    public final void setTarget(Block2 value) {
        target = value;
    }

    private int length;

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    /**
     * Requires a non-null target. The length field is not used; the result is 4 plus
     * target.measureSize().
     */
    public int byteSize() {
        return 4 + target.measureSize();
    }

}
