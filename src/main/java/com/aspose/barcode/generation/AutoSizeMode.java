package com.aspose.barcode.generation;

/**
 * Auto sizing mode of the barcode image.
 */
public enum AutoSizeMode {
    /**
     * None autosizing.
     */
    NONE(0),
    /**
     * Autosize with nearest neighbor algorithm.
     */
    NEAREST(1),
    /**
     * Autosize with interpolation algorithm.
     */
    INTERPOLATION(2);

    private final int value;

    /**
     * Each constant carries a fixed integer code, 0 to 2, kept apart from ordinal so that
     * reordering the constants does not change it.
     */
    AutoSizeMode(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }
}
