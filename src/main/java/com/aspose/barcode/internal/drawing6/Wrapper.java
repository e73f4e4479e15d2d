/*
 * Wraps a child Record at an integer depth and works out the byte size of the pair.
 */
package com.aspose.barcode.internal.drawing6;

public class Wrapper extends Record {
    private Record child;

    public final Record getChild() {
        return child;
    }

    public final void setChild(Record value) {
        child = value;
    }

    private int depth;

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    // 4 bytes of its own plus the child's size; children of other kinds count as 16 bytes
    public int byteSize() {
        int result = 4;
        // A null child leaves the size at 4.
        if (child != null) {
            if (child instanceof Segment) {
                // Example: a Segment whose target measures 8 gives 4 + (4 + 8) = 16, while a
                // Point2 child gives 4 + 16 = 20.
                result += ((Segment) child).byteSize();
            } else if (child instanceof Compound) {
                // A Compound adds the sizes of its own Wrapper operands, so the size is computed
                // through nested wrappers.
                result += ((Compound) child).totalSize();
            } else {
                result += 16;
            }
        }

        return result;
    }
}
