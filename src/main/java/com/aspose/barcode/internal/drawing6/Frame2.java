/*
 * Block subtype that refers to one Block2 record and keeps an int index beside it; nothing checks
 * the index against the record.
 */
package com.aspose.barcode.internal.drawing6;

public final class Frame2 extends Block {
    private Block2 record;
    private int index;

    public final Block2 getRecord() {
        return this.record;
    }

    public final void setRecord(Block2 value) {
        this.record = value;
    }

    public final int getIndex() {
        return this.index;
    }

    public final void setIndex(int value) {
        this.index = value;
    }
}
