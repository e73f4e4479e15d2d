package com.aspose.barcode.generation;

/**
 * How colors are written in SVG output.
 */
public enum SvgColorMode {
    /**
     * Values are explicit, so reordering constants does not change getValue.
     */
    RGB(0),
    RGBA(1),
    HSL(2),
    HSLA(3);

    private final int value;

    SvgColorMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
