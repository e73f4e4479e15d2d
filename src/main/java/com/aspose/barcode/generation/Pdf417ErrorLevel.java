/*
 * Nine levels, LEVEL_0 to LEVEL_8, whose getValue equals the level number in the name.
 */
package com.aspose.barcode.generation;

/**
 * Error correction levels of PDF417 barcodes.
 */
public enum Pdf417ErrorLevel {
    LEVEL_0(0),
    LEVEL_1(1),
    LEVEL_2(2),
    LEVEL_3(3),
    LEVEL_4(4),
    LEVEL_5(5),
    LEVEL_6(6),
    LEVEL_7(7),
    LEVEL_8(8);

    private final int value;

    Pdf417ErrorLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
