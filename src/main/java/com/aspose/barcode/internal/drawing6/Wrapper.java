package com.aspose.barcode.internal.drawing6;

/**
 * Record wrapping a child record at a given depth.
 */
public class Wrapper extends Record {
    private Record a;

    public final Record getChild() {
        return a;
    }

    public final void setChild(Record value) {
        a = value;
    }

    private int b;

    public final int getDepth() {
        return b;
    }

    public final void setDepth(int value) {
        b = value;
    }

    // 4 bytes of its own plus the child's size; children of other kinds count as 16 bytes
    public int byteSize() {
        // Example: a Segment child whose target measures 8 gives 4 + (4 + 8) = 16.
        int result = 4;
        if (a != null) {
            // Only Segment and Compound are measured; a null child adds nothing.
            if (a instanceof Segment) {
                result += ((Segment) a).byteSize();
            } else if (a instanceof Compound) {
                result += ((Compound) a).totalSize();
            } else {
                result += 16;
            }
        }

        return result;
    }
}
