/*
 * Codes for missing document parts, numbered 0 to 4: header, layouts, blocks, dimension styles and
 * styles. Callers compare against the int constants. The static block registers the same names and
 * values with EnumBase so that name and value lookups agree, and both lists must change together.
 */
package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Enumeration of missing document parts
 */
public final class MissingPartKind extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(MissingPartKind.class, Integer.class) {
            {
                addConstant("MissingHeader", (long) 0);
                addConstant("MissingLayouts", (long) 1);
                addConstant("MissingBlocks", (long) 2);
                addConstant("MissingDimensionStyles", (long) 3);
                addConstant("MissingStyles", (long) 4);
            }
        });
    }

    /**
     * Header missed
     */
    public static final int MissingHeader = 0;

    /**
     * Layouts collection missed
     */
    public static final int MissingLayouts = 1;

    /**
     * Blocks collection missed
     */
    public static final int MissingBlocks = 2;

    /**
     * Dimension styles collection missed
     */
    public static final int MissingDimensionStyles = 3;

    /**
     * Styles collection missed
     */
    public static final int MissingStyles = 4;

    /**
     * Private, so the class only serves as a holder of constants.
     */
    private MissingPartKind() {
    }
}
