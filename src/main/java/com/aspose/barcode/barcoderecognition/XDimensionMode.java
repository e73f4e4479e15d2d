package com.aspose.barcode.barcoderecognition;

/**
 * Defines the mode for X-Dimension.
 */
public enum XDimensionMode {
    /**
     * Automatic mode
     */
    AUTO(0),

    /**
     * Use small X dimension mode
     */
    SMALL(1),

    /**
     * Use normal X dimension mode
     */
    NORMAL(2),

    /**
     * Use big X dimension mode
     */
    LARGE(3),

    /**
     * Use specified minimal X dimension
     */
    USE_MINIMAL_X_DIMENSION(4);

    private final int value;

    XDimensionMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Linear search over the five modes. Any number outside 0 to 4 throws
     * IllegalArgumentException, whose message holds only the value.
     */
    public static XDimensionMode fromValue(int value) {
        for (XDimensionMode mode : XDimensionMode.values()) {
            if (mode.getValue() == value) {
                return mode;
            }
        }
        throw new IllegalArgumentException(" " + value);
    }
}
