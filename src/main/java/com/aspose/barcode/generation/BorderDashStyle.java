package com.aspose.barcode.generation;

/**
 * Dash styles of the barcode image border; values follow the drawing dash styles.
 */
public enum BorderDashStyle {
    /**
     * Values match the drawing dash styles by number, so each must stay as given.
     */
    SOLID(0),
    DASH(1),
    DOT(2),
    DASH_DOT(3),
    DASH_DOT_DOT(4);

    private final int value;

    BorderDashStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
