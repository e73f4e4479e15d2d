/*
 * Defines the brush-style codes 0 through 9 as long constants and registers them by name with
 * EnumBase as plain values, not flags.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class BrushStyle extends EnumBase {
    public static final long BS_SOLID = 0x00000000L;
    public static final long BS_NULL = 0x00000001L;
    public static final long BS_HATCHED = 0x00000002L;
    public static final long BS_PATTERN = 0x00000003L;
    public static final long BS_INDEXED = 0x00000004L;
    public static final long BS_DIBPATTERN = 0x00000005L;
    public static final long BS_DIBPATTERNPT = 0x00000006L;
    public static final long BS_PATTERN8X8 = 0x00000007L;
    public static final long BS_DIBPATTERN8X8 = 0x00000008L;
    public static final long BS_MONOPATTERN = 0x00000009L;

    /**
     * The private constructor leaves the class as a holder of constants; no instance can be
     * created outside it.
     */
    private BrushStyle() {
    }

    static {
        // Reading a constant such as BS_SOLID does not run this block, because compile-time
        // constants are inlined where they are used; registration happens only when the class
        // itself is initialized.
        EnumBase.register(new EnumRegistration(BrushStyle.class, Long.class) {
            {
                addValue("BS_SOLID", BS_SOLID);
                addValue("BS_NULL", BS_NULL);
                addValue("BS_HATCHED", BS_HATCHED);
                addValue("BS_PATTERN", BS_PATTERN);
                addValue("BS_INDEXED", BS_INDEXED);
                addValue("BS_DIBPATTERN", BS_DIBPATTERN);
                addValue("BS_DIBPATTERNPT", BS_DIBPATTERNPT);
                addValue("BS_PATTERN8X8", BS_PATTERN8X8);
                addValue("BS_DIBPATTERN8X8", BS_DIBPATTERN8X8);
                addValue("BS_MONOPATTERN", BS_MONOPATTERN);
            }
        });
    }
}
