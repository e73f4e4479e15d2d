/*
 * Configurable pairing an int index with a Node2 reference, so it can hold a Metrics2, a Shape2 or
 * any other Node2.
 */
package com.aspose.barcode.internal.drawing6;

public class Wrapper2 extends Configurable {
    private int index;
    private Node2 node;

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }

    public final Node2 getNode() {
        return this.node;
    }

    public final void setNode(Node2 value) {
        this.node = value;
    }
}
