/*
 * Two checksum choices, each with a fixed int from getValue: 0 and 1.
 */
package com.aspose.barcode.generation;

/**
 * Checksum algorithms of Codabar barcodes.
 */
public enum CodabarChecksumMode {
    MOD_10(0),
    MOD_16(1);

    private final int value;

    CodabarChecksumMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
