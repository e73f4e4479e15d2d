package com.aspose.barcode.barcoderecognition;

/**
 * The numeric values 0 to 2 are the only ones fromValue accepts.
 */
public enum InverseImageMode {
    /**
     * Automatically detect all inversion options
     */
    AUTO(0),

    /**
     * Disable inversion (decode only straight images)
     */
    DISABLED(1),

    /**
     * Enable inversion and decode barcodes on original and inverted images
     */
    ENABLED(2);

    private final int value;

    InverseImageMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Looks up a constant by its numeric value. Anything outside 0 to 2 throws
     * IllegalArgumentException with that value in the message.
     */
    public static InverseImageMode fromValue(int value) {
        for (InverseImageMode inverseImageMode : InverseImageMode.values()) {
            if (inverseImageMode.getValue() == value) {
                return inverseImageMode;
            }
        }
        throw new IllegalArgumentException(" " + value);
    }
}
