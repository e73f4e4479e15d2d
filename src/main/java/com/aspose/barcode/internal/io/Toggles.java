/*
 * Holds one static boolean flag shared by all callers, false until setEnabled changes it.
 */
package com.aspose.barcode.internal.io;

public class Toggles {

    private static boolean enabled;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
