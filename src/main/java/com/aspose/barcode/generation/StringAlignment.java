/*
 * Text alignment options near, center and far, with integer values 0 to 2 read through getValue.
 */
package com.aspose.barcode.generation;

public enum StringAlignment {
    NEAR(0),
    CENTER(1),
    FAR(2);

    private StringAlignment(int value) {
        value_Field = value;
    }

    private final int value_Field;
    public int getValue() {
        return value_Field;
    }
}
