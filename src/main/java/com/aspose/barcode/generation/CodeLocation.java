package com.aspose.barcode.generation;

/**
 * Enum of possible location types of codetext string
 */
public enum CodeLocation {
    /**
     * Place codetext below barcode
     */
    BELOW(0),
    /**
     * Place codetext above barcode
     */
    ABOVE(1),
    /**
     * Don't use codetext at all
     */
    NONE(2);

    /**
     * Get integer representation of type of codetext location
     *
     * @return integer representation of type of codetext location.
     */
    public int getValue() {
        return this.code;
    }

    /**
     * A fixed integer code for each constant, separate from ordinal(), although the two happen to
     * match here.
     */
    private final int code;

    private CodeLocation(int value) {
        code = value;
    }
}
