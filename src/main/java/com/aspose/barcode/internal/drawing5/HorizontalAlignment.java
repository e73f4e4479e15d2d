/*
 * Horizontal text alignments with values 0 to 2. TextFormatFactory maps CENTER and RIGHT to the
 * same numbers and any other value to 0.
 */
package com.aspose.barcode.internal.drawing5;

public enum HorizontalAlignment {
    LEFT(0),
    CENTER(1),
    RIGHT(2);

    private final int value;

    public static HorizontalAlignment[] all() {
        return values().clone();
    }
    public static HorizontalAlignment fromName(String name) {
        return Enum.valueOf(HorizontalAlignment.class, name);
    }

    HorizontalAlignment(int value) {
        this.value = value;
    }

    public int getValue() { return this.value; }
}
