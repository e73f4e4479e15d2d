/*
 * Three decoding effort levels, each tied to a fixed int code that getValue returns.
 */
package com.aspose.barcode.barcoderecognition;

public enum DeconvolutionMode {
    FAST(0),
    NORMAL(1),
    SLOW(2);

    private final int value;

    DeconvolutionMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Finds the constant by linear search over values(); any code outside 0 to 2, such as 3,
     * throws IllegalArgumentException instead of returning null.
     */
    public static DeconvolutionMode fromValue(int value) {
        for (DeconvolutionMode deconvolutionMode : DeconvolutionMode.values()) {
            if (deconvolutionMode.getValue() == value) {
                return deconvolutionMode;
            }
        }
        throw new IllegalArgumentException(" " + value);
    }
}
