package com.aspose.barcode.generation;

/**
 * Encoding modes of QR, Micro QR and Rectangular Micro QR code texts.
 */
public enum QREncodeMode {
    /**
     * Values are explicit, so reordering constants does not change getValue.
     */
    AUTO(0),
    BYTES(1),
    UTF_8_BOM(2),
    UTF_16_BEBOM(3),
    ECI_ENCODING(4),
    EXTENDED_CODETEXT(5),
    EXTENDED(6),
    BINARY(7),
    ECI(8);

    private final int value;

    QREncodeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
