/*
 * Scene preset codes 0 to 3 (Standard, Landscape, Portrait, NightScene) held as int constants and
 * mirrored in the EnumBase registry when the class loads. Adding a preset needs both a constant
 * and a matching addConstant entry, or lookups by name or value will miss it.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Scene preset mode
 */
public final class ScenePreset extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(ScenePreset.class, Integer.class) {
            {
                addConstant("Standard", (long) 0);
                addConstant("Landscape", (long) 1);
                addConstant("Portrait", (long) 2);
                addConstant("NightScene", (long) 3);
            }
        });
    }

    /**
     * Standard
     */
    public static final int Standard = 0;

    /**
     * Landscape
     */
    public static final int Landscape = 1;

    /**
     * Portrait
     */
    public static final int Portrait = 2;

    /**
     * Night Scene
     */
    public static final int NightScene = 3;

    private ScenePreset() {
    }
}
