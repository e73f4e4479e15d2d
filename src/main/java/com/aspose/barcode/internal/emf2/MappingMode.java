/*
 * Defines the eight mapping-mode codes, 1 through 8, as long constants and registers each under
 * its name with EnumBase as a single value.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class MappingMode extends EnumBase {
    /**
     * Numbering starts at 1, so a zero code matches none of these constants. Each code is a single
     * choice; 3 equals MM_TEXT | MM_LOMETRIC, so the codes cannot be read as bit flags.
     */
    public static final long MM_TEXT = 0x00000001L;
    public static final long MM_LOMETRIC = 0x00000002L;
    public static final long MM_HIMETRIC = 0x00000003L;
    public static final long MM_LOENGLISH = 0x00000004L;
    public static final long MM_HIENGLISH = 0x00000005L;
    public static final long MM_TWIPS = 0x00000006L;
    public static final long MM_ISOTROPIC = 0x00000007L;
    public static final long MM_ANISOTROPIC = 0x00000008L;

    private MappingMode() {
    }

    static {
        EnumBase.register(new EnumRegistration(MappingMode.class, Long.class) {
            {
                addValue("MM_TEXT", MM_TEXT);
                addValue("MM_LOMETRIC", MM_LOMETRIC);
                addValue("MM_HIMETRIC", MM_HIMETRIC);
                addValue("MM_LOENGLISH", MM_LOENGLISH);
                addValue("MM_HIENGLISH", MM_HIENGLISH);
                addValue("MM_TWIPS", MM_TWIPS);
                addValue("MM_ISOTROPIC", MM_ISOTROPIC);
                addValue("MM_ANISOTROPIC", MM_ANISOTROPIC);
            }
        });
    }
}
