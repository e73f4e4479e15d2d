package com.aspose.barcode.generation;

/**
 * Which QR symbol kind is generated.
 */
public enum QREncodeType {
    /**
     * Values are explicit, so reordering constants does not change getValue.
     */
    AUTO(0),
    FORCE_QR(1),
    FORCE_MICRO_QR(2);

    private final int value;

    QREncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
