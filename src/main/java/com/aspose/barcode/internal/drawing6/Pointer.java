/*
 * A Record that links to a Wrapper2 and carries an integer index.
 */
package com.aspose.barcode.internal.drawing6;

public class Pointer extends Record {
    private Wrapper2 link;

    public final Wrapper2 getLink() {
        return link;
    }

    public final void setLink(Wrapper2 value) {
        link = value;
    }

    /**
     * Not checked against anything reachable through link.
     */
    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }
}
