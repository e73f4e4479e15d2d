/*
 * Short codes 0 to 4 for rounding modes of midpoint values, each paired with its name in EnumBase
 * by the static block below.
 */
package com.aspose.barcode.internal.arrays;

public final class MidpointRounding extends EnumBase
{
    public static final short ToEven = (short)0x0000;

    public static final short AwayFromZero = (short)0x0001;

    public static final short ToZero = (short)0x0002;

    public static final short ToNegativeInfinity = (short)0x0003;

    public static final short ToPositiveInfinity = (short)0x0004;

    static
    {
        // Short.class is the registered underlying type, and each addValue number must match the
        // constant of the same name.
        EnumBase.register(new EnumBase.EnumRegistration(MidpointRounding.class, Short.class)
        {
            {
                addValue("ToEven", 0L);
                addValue("AwayFromZero", 1L);
                addValue("ToZero", 2L);
                addValue("ToNegativeInfinity", 3L);
                addValue("ToPositiveInfinity", 4L);
            }
        });
    }
}
