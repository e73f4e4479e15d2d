/*
 * Vertical text alignments with values 0 to 2. TextFormatFactory turns MIDDLE and BOTTOM into line
 * alignment 1 and 2, and any other value into 0.
 */
package com.aspose.barcode.internal.drawing5;

public enum VerticalAlignment {
    TOP(0),
    MIDDLE(1),
    BOTTOM(2);

    private final int value;

    public static VerticalAlignment[] all() {
        return values().clone();
    }

    public static VerticalAlignment fromName(String name) {
        return Enum.valueOf(VerticalAlignment.class, name);
    }

    VerticalAlignment(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
