package com.aspose.barcode.internal.drawing6;

/**
 * Configurable naming an owning command and an index within it.
 */
public final class Anchor extends Configurable {
    private Command2 owner;

    public final Command2 getOwner() {
        return owner;
    }

    public final void setOwner(Command2 value) {
        owner = value;
    }

    private int index;

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int value) {
        index = value;
    }

}
