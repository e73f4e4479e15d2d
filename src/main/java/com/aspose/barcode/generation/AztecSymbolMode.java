/*
 * Each mode carries a fixed int from getValue, which AztecParameters.computeHash folds into its
 * hash.
 */
package com.aspose.barcode.generation;

/**
 * Aztec symbol modes.
 */
public enum AztecSymbolMode {
    AUTO(0),
    COMPACT(1),
    FULL_RANGE(2),
    RUNE(3);

    private final int value;

    AztecSymbolMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
