package com.aspose.barcode.internal.structures;

/**
 * A gradient triangle given by the indexes of its three vertexes.
 */
public class IntTripleRecord {
    /**
     * These are indexes into a vertex list, stored as given; the constructor checks neither range
     * nor duplicates.
     */
    private final int vertex1;
    private final int vertex2;
    private final int vertex3;

    public IntTripleRecord(int vertex1, int vertex2, int vertex3) {
        this.vertex1 = vertex1;
        this.vertex2 = vertex2;
        this.vertex3 = vertex3;
    }

    public int getVertex1() {
        return vertex1;
    }

    public int getVertex2() {
        return vertex2;
    }

    public int getVertex3() {
        return vertex3;
    }
}
