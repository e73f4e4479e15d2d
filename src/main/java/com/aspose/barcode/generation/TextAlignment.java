package com.aspose.barcode.generation;

/**
 * Horizontal alignment of captions and code text.
 */
public enum TextAlignment {
    /**
     * Values are explicit, so reordering constants does not change getValue.
     */
    LEFT(0),
    CENTER(1),
    RIGHT(2);

    private final int value;

    TextAlignment(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
