package com.aspose.barcode.generation;

/**
 * Han Xin error-correction levels L1 to L4, with codes 0 to 3.
 */
public enum HanXinErrorLevel {

    L1(0),
    L2(1),
    L3(2),
    L4(3);

    private final int value;

    HanXinErrorLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
