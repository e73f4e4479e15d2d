package com.aspose.barcode.generation;

/**
 * Each mode carries a fixed number from getValue, which computeHash in HanXinParameters uses.
 */
public enum HanXinEncodeMode {

    /**
     * Selects encoding mode automatically.
     */
    AUTO(0),
    BINARY(1),
    /**
     * Extended Channel Interpretations encoding.
     */
    ECI(2),
    UNICODE(3),
    URI(4),
    EXTENDED(5);

    private final int value;

    HanXinEncodeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
