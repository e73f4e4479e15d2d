/*
 * Extends Command2 with two integers and a Sink handler, all held as plain properties. The handler
 * is kept by reference, so changes made to that Sink through another reference show through
 * getHandler.
 */
package com.aspose.barcode.internal.drawing6;

public final class Binding extends Command2 {
    private int rank;

    public final int getRank() {
        return rank;
    }

    public final void setRank(int value) {
        rank = value;
    }

    private int slot;

    public final int getSlot() {
        return slot;
    }

    public final void setSlot(int value) {
        slot = value;
    }

    /**
     * Null is accepted, so callers of getHandler must allow for a missing handler.
     */
    private Sink handler;

    public final Sink getHandler() {
        return handler;
    }

    public final void setHandler(Sink value) {
        handler = value;
    }

}
