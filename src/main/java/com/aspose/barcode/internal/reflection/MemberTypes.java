/*
 * Bit-flag constants that classify reflected members, one distinct bit per kind. They are
 * registered by name with the enum base when the class loads, so names and values map both ways;
 * the class cannot be instantiated.
 */
package com.aspose.barcode.internal.reflection;

@com.aspose.barcode.internal.arrays.TypeMarker
public final class MemberTypes extends com.aspose.barcode.internal.arrays.EnumBase
{
    public static final int CONSTRUCTOR = 0x01;

    public static final int EVENT = 0x02;

    public static final int FIELD = 0x04;

    public static final int METHOD = 0x08;

    public static final int PROPERTY = 0x10;

    public static final int TYPE_INFO = 0x20;

    public static final int CUSTOM = 0x40;

    public static final int NESTED_TYPE = 0x80;

    /**
     * Union of every kind except CUSTOM: 0x01|0x02|0x04|0x08|0x10|0x20|0x80 = 0xBF.
     */
    public static final int ALL = CONSTRUCTOR | EVENT | FIELD | METHOD | PROPERTY | TYPE_INFO | NESTED_TYPE;

    private MemberTypes()
    {
    }

    static
    {
        // Registration runs once, in the static initializer, pairing each name with its value
        // widened to long.
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.LongEnumRegistration(MemberTypes.class, Integer.class)
        {
            {
                addValue("Constructor", (long) MemberTypes.CONSTRUCTOR);
                addValue("Event", (long) MemberTypes.EVENT);
                addValue("Field", (long) MemberTypes.FIELD);
                addValue("Method", (long) MemberTypes.METHOD);
                addValue("Property", (long) MemberTypes.PROPERTY);
                addValue("TypeInfo", (long) MemberTypes.TYPE_INFO);
                addValue("Custom", (long) MemberTypes.CUSTOM);
                addValue("NestedType", (long) MemberTypes.NESTED_TYPE);
                addValue("All", (long) MemberTypes.ALL);
            }
        });
    }
}
