/*
 * Five border choices, each with a fixed int from getValue counting up from 0 for NONE.
 */
package com.aspose.barcode.generation;

/**
 * Border types of ITF barcodes.
 */
public enum ITF14BorderType {
    NONE(0),
    FRAME(1),
    BAR(2),
    FRAME_OUT(3),
    BAR_OUT(4);

    private final int value;

    ITF14BorderType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
