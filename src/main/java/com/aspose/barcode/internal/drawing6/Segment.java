package com.aspose.barcode.internal.drawing6;

/**
 * Record pointing at a Block2 target with an integer length.
 */
public class Segment extends Record {
    private Block2 a;

    public final Block2 getTarget() {
        return a;
    }

    public final void setTarget(Block2 value) {
        a = value;
    }

    private int b;

    public final int getLength() {
        return b;
    }

    public final void setLength(int value) {
        b = value;
    }

    /**
     * Four bytes of its own plus the target's measured size; throws if no target is set.
     */
    public int byteSize() {
        return 4 + a.measureSize();
    }

}
