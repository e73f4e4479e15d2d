/*
 * Registers three byte constants with EnumBase under string names, so rank codes can be mapped to
 * and from those names. The private constructor leaves the constants as the only use.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.arrays.EnumBase;

final class ArrayRank extends EnumBase
{
    public static final byte SINGLE_DIMENSIONAL = 0; // 0x00000000
    public static final byte JAGGED = 1;             // 0x00000001
    public static final byte MULTI_DIMENSIONAL = 2;  // 0x00000002

    private ArrayRank()
    { }

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(ArrayRank.class, Byte.class)
        {{
            addValue("SingleDimensional", SINGLE_DIMENSIONAL);
            addValue("Jagged", JAGGED);
            addValue("MultiDimensional", MULTI_DIMENSIONAL);
        }});
    }
}
