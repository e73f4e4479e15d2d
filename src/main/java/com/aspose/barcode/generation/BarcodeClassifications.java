/*
 * Each classification maps to a fixed int from getValue, counting up from 0 for NONE in
 * declaration order.
 */
package com.aspose.barcode.generation;

/**
 * Classification of a barcode type.
 */
public enum BarcodeClassifications {
    NONE(0),
    TYPE_1D(1),
    TYPE_2D(2),
    POSTAL(3),
    DATABAR(4),
    COUPON(5);

    private final int value;

    BarcodeClassifications(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
