/*
 * Defines pen-style constants that pack four fields into one long (line style, end cap, join and
 * pen type), plus a mask for each field, and registers all of them with EnumBase as flags. A field
 * is read by ANDing a value with that field's mask.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@TypeMarker
public final class PenStyle extends EnumBase {
    /**
     * Each field has a zero member: PS_COSMETIC, PS_ENDCAP_ROUND, PS_JOIN_ROUND and PS_SOLID are
     * all 0. Each one is present exactly when its field's masked bits are zero, so no bit test can
     * detect it.
     */
    public static final long PS_COSMETIC = 0x00000000L;
    public static final long PS_ENDCAP_ROUND = 0x00000000L;
    public static final long PS_JOIN_ROUND = 0x00000000L;

    /**
     * Line styles 0 to 8 are counted values inside StyleMask, not separate bits. PS_DASHDOT 3
     * equals PS_DASH | PS_DOT, so (style & StyleMask) is compared by equality.
     */
    public static final long PS_SOLID = 0x00000000L;
    public static final long PS_DASH = 0x00000001L; /* -------  */
    public static final long PS_DOT = 0x00000002L; /* .......  */
    public static final long PS_DASHDOT = 0x00000003L; /* _._._._  */
    public static final long PS_DASHDOTDOT = 0x00000004L; /* _.._.._  */
    public static final long PS_NULL = 0x00000005L;
    public static final long PS_INSIDEFRAME = 0x00000006L;
    public static final long PS_USERSTYLE = 0x00000007L;
    public static final long PS_ALTERNATE = 0x00000008L;

    public static final long PS_ENDCAP_SQUARE = 0x00000100L;
    public static final long PS_ENDCAP_FLAT = 0x00000200L;

    public static final long PS_JOIN_BEVEL = 0x00001000L;
    public static final long PS_JOIN_MITER = 0x00002000L;

    public static final long PS_GEOMETRIC = 0x00010000L;

    /**
     * Worked example: PS_GEOMETRIC | PS_DASH | PS_ENDCAP_FLAT | PS_JOIN_MITER is 0x12201. ANDing
     * it with StyleMask gives 1, with EndCapMask 0x200, with JoinMask 0x2000 and with TypeMask
     * 0x10000.
     */
    public static final long StyleMask = 0x0000000FL;
    public static final long EndCapMask = 0x00000F00L;
    public static final long JoinMask = 0x0000F000L;
    public static final long TypeMask = 0x000F0000L;

    private PenStyle() {
    }

    static {
        EnumBase.register(new LongEnumRegistration(PenStyle.class, Long.class) {
            {
                addFlag("PS_COSMETIC", PS_COSMETIC);
                addFlag("PS_ENDCAP_ROUND", PS_ENDCAP_ROUND);
                addFlag("PS_JOIN_ROUND", PS_JOIN_ROUND);

                addFlag("PS_SOLID", PS_SOLID);
                addFlag("PS_DASH", PS_DASH);
                addFlag("PS_DOT", PS_DOT);
                addFlag("PS_DASHDOT", PS_DASHDOT);
                addFlag("PS_DASHDOTDOT", PS_DASHDOTDOT);
                addFlag("PS_NULL", PS_NULL);
                addFlag("PS_INSIDEFRAME", PS_INSIDEFRAME);
                addFlag("PS_USERSTYLE", PS_USERSTYLE);
                addFlag("PS_ALTERNATE", PS_ALTERNATE);
                addFlag("PS_ENDCAP_SQUARE", PS_ENDCAP_SQUARE);
                addFlag("PS_ENDCAP_FLAT", PS_ENDCAP_FLAT);
                addFlag("PS_JOIN_BEVEL", PS_JOIN_BEVEL);
                addFlag("PS_JOIN_MITER", PS_JOIN_MITER);
                addFlag("PS_GEOMETRIC", PS_GEOMETRIC);

                addFlag("StyleMask", StyleMask);
                addFlag("EndCapMask", EndCapMask);
                addFlag("JoinMask", JoinMask);
                addFlag("TypeMask", TypeMask);
            }
        });
    }
}
