package com.aspose.barcode.generation.v3;

/**
 * Enum of possible alignment types of codetext string
 */
public enum StringAlignment {

    /**
     * Left justify the string
     */
    LEFT(0),
    /**
     * Centralize the string
     */
    CENTER(1),
    /**
     * Right justify the string
     */
    RIGHT(2);

    /**
     * The code is fixed for each constant regardless of declaration order.
     */
    private final int code;

    public int getValue() {
        return this.code;
    }

    private StringAlignment(int value) {
        code = value;
    }
}
