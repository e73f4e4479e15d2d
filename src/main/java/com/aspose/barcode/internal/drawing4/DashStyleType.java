/*
 * Dash style values 0 to 5, registered with EnumBase under their names so each value can be
 * matched to its name.
 */
package com.aspose.barcode.internal.drawing4;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Dash pattern of a pen; custom takes the pen's own pattern.
 */
public final class DashStyleType extends EnumBase {

    public static final int solid = 0;
    public static final int dash = 1;
    public static final int dot = 2;
    public static final int dashDot = 3;
    public static final int dashDotDot = 4;
    public static final int custom = 5;

    static {
        // Runs once when the class is initialised; add takes a long, hence the casts, and a new
        // style needs a constant and an entry here.
        register(new EnumRegistration(DashStyleType.class, Integer.class) {
            {
                add("Solid", (long) solid);
                add("Dash", (long) dash);
                add("Dot", (long) dot);
                add("DashDot", (long) dashDot);
                add("DashDotDot", (long) dashDotDot);
                add("Custom", (long) custom);
            }
        });
    }
}
