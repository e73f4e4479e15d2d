package com.aspose.barcode.generation;

/**
 * Whether a checksum is added to the barcode; DEFAULT follows the symbology.
 */
public enum EnableChecksum {
    /**
     * Values are explicit, so reordering constants does not change getValue.
     */
    DEFAULT(0),
    YES(1),
    NO(2);

    private final int value;

    EnableChecksum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
