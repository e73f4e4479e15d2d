package com.aspose.barcode.generation;

/**
 * Enum of possible font mode types of barcode codetext
 */
public enum FontMode {
    /**
     * Font will be calculated automatically
     */
    AUTO(0),
    /**
     * Font is set manually
     */
    MANUAL(1);

    /**
     * Get integer representation of type of FontMode
     *
     * @return integer representation of type of FontMode.
     */
    public int getValue() {
        return this.code;
    }

    /**
     * An explicit code fixed for each constant, independent of declaration order.
     */
    private final int code;

    private FontMode(int value) {
        code = value;
    }
}
