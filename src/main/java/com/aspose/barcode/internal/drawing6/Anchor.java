package com.aspose.barcode.internal.drawing6;

/**
 * Configurable naming an owning command and an index within it.
 */
public final class Anchor extends Configurable {
    private Command2 a;

    public final Command2 getOwner() {
        return a;
    }

    public final void setOwner(Command2 value) {
        a = value;
    }

    private int b;

    public final int getIndex() {
        return b;
    }

    public final void setIndex(int value) {
        b = value;
    }

}
