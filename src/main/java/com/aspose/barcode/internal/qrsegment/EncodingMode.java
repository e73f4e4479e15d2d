/*
 * Lists the QR segment encoding modes, each tied to a fixed integer code from 0 to 4. getValue
 * returns that code, and fromValue maps a code back to its constant by a linear scan, throwing
 * IllegalArgumentException for any code that has no constant.
 */
package com.aspose.barcode.internal.qrsegment;

public enum EncodingMode {
    /**
     * Auto detect.
     */
    Auto(0),

    /**
     * Numeric (0, 1, 2, 3, 4, 5, 6, 7, 8, 9).
     */
    Numeric(1),

    /**
     * Alphanumeric.
     */
    AlphaNumeric(2),

    /**
     * Binary data.
     */
    Bytes(3),

    /**
     * Kanji characters.
     */
    Kanji(4);

    /**
     * The numeric value of the enumeration member
     */
    private final int mode;

    EncodingMode(int mode) {
        this.mode = mode;
    }

    public int getValue() {
        return mode;
    }

    public static EncodingMode fromValue(int value) {
        for (EncodingMode e : EncodingMode.values()) {
            if (e.mode == value) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

}
