/*
 * Graphics measuring units, each with a fixed int code from 0 to 6 that getValue returns.
 */
package com.aspose.barcode.generation;

public enum GraphicsUnit {

    WORLD(0),
    DISPLAY(1),
    PIXEL(2),
    POINT(3),
    INCH(4),
    DOCUMENT(5),
    MILLIMETER(6);

    private final int value;

    GraphicsUnit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
