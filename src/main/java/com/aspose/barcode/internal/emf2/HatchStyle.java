/*
 * Defines hatch-pattern codes as long constants numbered consecutively from 0 to 11 and registers
 * each by name with EnumBase as a plain value. The first six carry line-pattern sketches and the
 * last six carry none.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class HatchStyle extends EnumBase {
    /**
     * Each code selects one pattern and is not a bit set: HS_CROSS is 4, not a union of
     * HS_HORIZONTAL 0 and HS_VERTICAL 1, so codes are compared by equality rather than masked.
     */
    public static final long HS_HORIZONTAL = 0x00000000L; // -----
    public static final long HS_VERTICAL = 0x00000001L; // |||||
    public static final long HS_FDIAGONAL = 0x00000002L; // ///

    public static final long HS_BDIAGONAL = 0x00000003L; // \\\
    public static final long HS_CROSS = 0x00000004L; // +++
    public static final long HS_DIAGCROSS = 0x00000005L; // xxx
    public static final long HS_SOLIDCLR = 0x00000006L;
    public static final long HS_DITHEREDCLR = 0x00000007L;
    public static final long HS_SOLIDTEXTCLR = 0x00000008L;
    public static final long HS_DITHEREDTEXTCLR = 0x00000009L;
    public static final long HS_SOLIDBKCLR = 0x0000000AL;
    public static final long HS_DITHEREDBKCLR = 0x0000000BL;

    private HatchStyle() {
    }

    static {
        // The addValue calls follow the numeric order 0 to 11, and no value is shared, so each
        // code is registered under exactly one name.
        EnumBase.register(new EnumRegistration(HatchStyle.class, Long.class) {
            {
                addValue("HS_HORIZONTAL", HS_HORIZONTAL);
                addValue("HS_VERTICAL", HS_VERTICAL);
                addValue("HS_FDIAGONAL", HS_FDIAGONAL);
                addValue("HS_BDIAGONAL", HS_BDIAGONAL);
                addValue("HS_CROSS", HS_CROSS);
                addValue("HS_DIAGCROSS", HS_DIAGCROSS);
                addValue("HS_SOLIDCLR", HS_SOLIDCLR);
                addValue("HS_DITHEREDCLR", HS_DITHEREDCLR);
                addValue("HS_SOLIDTEXTCLR", HS_SOLIDTEXTCLR);
                addValue("HS_DITHEREDTEXTCLR", HS_DITHEREDTEXTCLR);
                addValue("HS_SOLIDBKCLR", HS_SOLIDBKCLR);
                addValue("HS_DITHEREDBKCLR", HS_DITHEREDBKCLR);
            }
        });
    }
}
