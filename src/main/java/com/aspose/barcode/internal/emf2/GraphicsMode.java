/*
 * Defines the two graphics-mode codes, 1 and 2, as long constants and registers them by name with
 * EnumBase; zero has no name.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class GraphicsMode extends EnumBase {
    public static final long GM_COMPATIBLE = 0x00000001L;
    public static final long GM_ADVANCED = 0x00000002L;

    private GraphicsMode() {
    }

    static {
        EnumBase.register(new EnumRegistration(GraphicsMode.class, Long.class) {
            {
                addValue("GM_COMPATIBLE", GM_COMPATIBLE);
                addValue("GM_ADVANCED", GM_ADVANCED);
            }
        });
    }
}
