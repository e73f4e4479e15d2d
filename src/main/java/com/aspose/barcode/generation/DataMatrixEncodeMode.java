package com.aspose.barcode.generation;

/**
 * Encoding modes of DataMatrix code texts; the first values are those of the legacy API.
 */
public enum DataMatrixEncodeMode {
    AUTO(0),
    ASCII(1),
    /**
     * Values jump from 1 to 6; codes 2 to 5 have no constant, and the gap must stay for each value
     * to keep its meaning.
     */
    FULL(6),
    CUSTOM(7),
    C40(8),
    TEXT(9),
    EDIFACT(10),
    ANSIX12(11),
    EXTENDED_CODETEXT(12),
    EXTENDED(13),
    BASE_256(14),
    BINARY(15),
    ECI(16);

    private final int value;

    DataMatrixEncodeMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
