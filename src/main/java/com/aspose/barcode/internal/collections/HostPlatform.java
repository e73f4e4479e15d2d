/*
 * Registers three named platform values, Windows, Unix and MacOS, with the enum registry as 0, 1
 * and 2, and exposes the same numbers as int constants.
 */
package com.aspose.barcode.internal.collections;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class HostPlatform extends EnumBase {
    private HostPlatform() {
    }

    static {
        register(new EnumRegistration(HostPlatform.class, Integer.class) {
            {
                add("Windows", 0L);
                add("Unix", 1L);
                add("MacOS", 2L);
            }
        });
    }

    public static final int WINDOWS = 0;
    public static final int UNIX = 1;
    public static final int MACOS = 2;
}
