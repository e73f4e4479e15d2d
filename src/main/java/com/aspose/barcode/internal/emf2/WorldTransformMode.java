/*
 * Defines the four world-transform mode codes, 1 through 4, as long constants and registers each
 * by name with EnumBase as a single value.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class WorldTransformMode extends EnumBase {
    /**
     * The codes are consecutive choices, not flags: MWT_RIGHTMULTIPLY 3 equals MWT_IDENTITY |
     * MWT_LEFTMULTIPLY, so modes are told apart by equality.
     */
    public static final long MWT_IDENTITY = 0x00000001L;

    public static final long MWT_LEFTMULTIPLY = 0x00000002L;

    public static final long MWT_RIGHTMULTIPLY = 0x00000003L;

    public static final long MWT_SET = 0x00000004L;

    private WorldTransformMode() {
    }

    static {
        EnumBase.register(new EnumRegistration(WorldTransformMode.class, Long.class) {
            {
                addValue("MWT_IDENTITY", MWT_IDENTITY);
                addValue("MWT_LEFTMULTIPLY", MWT_LEFTMULTIPLY);
                addValue("MWT_RIGHTMULTIPLY", MWT_RIGHTMULTIPLY);
                addValue("MWT_SET", MWT_SET);
            }
        });
    }
}
