package com.aspose.barcode.internal.structures;

/**
 * A gradient rectangle given by the vertex indexes of its upper-left and lower-right corners.
 */
public class IntPairRecord {
    /**
     * These are indexes into a vertex list, stored as given; the constructor checks neither range
     * nor order.
     */
    private final int upperLeft;
    private final int lowerRight;

    public IntPairRecord(int upperLeft, int lowerRight) {
        this.upperLeft = upperLeft;
        this.lowerRight = lowerRight;
    }

    public int getUpperLeft() {
        return upperLeft;
    }

    public int getLowerRight() {
        return lowerRight;
    }
}
