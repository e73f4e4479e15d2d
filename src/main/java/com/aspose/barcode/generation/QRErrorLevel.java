/*
 * Four levels with ints 0 to 3 from getValue; fromValue maps an int back to its level.
 */
package com.aspose.barcode.generation;

/**
 * QR error correction levels, from low to high.
 */
public enum QRErrorLevel {
    LEVEL_L(0),
    LEVEL_M(1),
    LEVEL_Q(2),
    LEVEL_H(3);

    private final int value;

    QRErrorLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Linear search over the four constants: 2 gives LEVEL_Q, while 4 or -1 matches none and
     * throws IllegalArgumentException.
     */
    public static QRErrorLevel fromValue(int value) {
        for (QRErrorLevel level : QRErrorLevel.values()) {
            if (level.getValue() == value)
                return level;
        }

        throw new IllegalArgumentException(" " + value);
    }
}
