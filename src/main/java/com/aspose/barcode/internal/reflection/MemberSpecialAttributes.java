package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.FlagsEnum;

/**
 * Flags for special metadata names. ReservedMask and RTSpecialName share the value 0x400.
 */
@FlagsEnum
public final class MemberSpecialAttributes extends EnumBase {

    /// <summary>
    /// Specifies that the metadata element has no special attributes.
    /// </summary>
    public static final int None = 0x0000;

    /// <summary>
    /// Specifies that the metadata element is special. The name describes how this is special.
    /// </summary>
    public static final int SpecialName = 0x0200;

    public static final int ReservedMask = 0x0400;

    public static final int RTSpecialName = 1024;

    static {
        register(new LongEnumRegistration(MemberSpecialAttributes.class, Integer.class) {
            {
                addConstant("None", 0x0000000000000000L);
                addConstant("SpecialName", 0x0000000000000200L);
                addConstant("ReservedMask", 0x0000000000000400L);
                addConstant("RTSpecialName", 1024L);
            }
        });
    }

    private MemberSpecialAttributes() {
    }
}
