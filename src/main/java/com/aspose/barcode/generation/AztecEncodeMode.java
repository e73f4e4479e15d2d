/*
 * Each mode carries a fixed int from getValue, and AztecParameters.computeHash folds that int into
 * its hash.
 */
package com.aspose.barcode.generation;

/**
 * Encoding modes of Aztec code texts.
 */
public enum AztecEncodeMode {
    AUTO(0),
    BYTES(1),
    EXTENDED_CODETEXT(2),
    EXTENDED(3),
    BINARY(4),
    ECI(5);

    private final int value;

    AztecEncodeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
