/*
 * Line dash patterns numbered 0 to 4 in declaration order. They can be looked up by name or from a
 * BorderDashStyle.
 */
package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.generation.BorderDashStyle;

public enum DashStyle {
    SOLID(0),
    DASH(1),
    DOT(2),
    DASH_DOT(3),
    DASH_DOT_DOT(4);

    private final int value;

    public static DashStyle[] all() {
        return values().clone();
    }

    public static DashStyle fromName(String name) {
        return Enum.valueOf(DashStyle.class, name);
    }

    DashStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static DashStyle fromStyle(BorderDashStyle dashStyle) {
        // Indexes by the border style's numeric value, so it relies on values matching declaration
        // positions. A value outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return all()[dashStyle.getValue()];
    }
}
