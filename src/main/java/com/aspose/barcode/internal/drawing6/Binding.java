package com.aspose.barcode.internal.drawing6;

/**
 * Command binding a rank and a slot to a Sink.
 */
public final class Binding extends Command2 {
    private int a;

    public final int getRank() {
        return a;
    }

    public final void setRank(int value) {
        a = value;
    }

    private int b;

    public final int getSlot() {
        return b;
    }

    public final void setSlot(int value) {
        b = value;
    }

    private Sink c;

    public final Sink getHandler() {
        return c;
    }

    public final void setHandler(Sink value) {
        c = value;
    }

}
