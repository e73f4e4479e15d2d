/*
 * Registers the serialization type codes as byte constants with EnumBase, each under its string
 * name, so codes and names can be converted in either direction. Values run from 1 to 18, but 4 is
 * not assigned. The private constructor prevents instances, so only the constants are used.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.arrays.EnumBase;

final class TypeCode extends EnumBase
{
    public static final byte BOOLEAN = 1;    // 0x00000001
    public static final byte BYTE = 2;       // 0x00000002
    public static final byte CHAR = 3;       // 0x00000003
    public static final byte DECIMAL = 5;    // 0x00000005
    public static final byte DOUBLE = 6;     // 0x00000006
    public static final byte INT16 = 7;      // 0x00000007
    public static final byte INT32 = 8;      // 0x00000008
    public static final byte INT64 = 9;      // 0x00000009
    public static final byte SBYTE = 10;     // 0x0000000A
    public static final byte SINGLE = 11;    // 0x0000000B
    public static final byte TIME_SPAN = 12; // 0x0000000C
    public static final byte DATE_TIME = 13; // 0x0000000D
    public static final byte UINT16 = 14;    // 0x0000000E
    public static final byte UINT32 = 15;    // 0x0000000F
    public static final byte UINT64 = 16;    // 0x00000010
    /**
     * NULL is a type code of its own (17), so a missing value can be marked apart from the value
     * types.
     */
    public static final byte NULL = 17;      // 0x00000011
    public static final byte STRING = 18;    // 0x00000012

    private TypeCode()
    { }

    static
    {
        // The anonymous subclass's instance initializer calls addValue once per constant.
        // Registration happens when the class is first initialized, so adding a constant also
        // requires adding its name here.
        EnumBase.register(new EnumBase.EnumRegistration(TypeCode.class, Byte.class)
        {{
            addValue("Boolean", BOOLEAN);
            addValue("Byte", BYTE);
            addValue("Char", CHAR);
            addValue("Decimal", DECIMAL);
            addValue("Double", DOUBLE);
            addValue("Int16", INT16);
            addValue("Int32", INT32);
            addValue("Int64", INT64);
            addValue("SByte", SBYTE);
            addValue("Single", SINGLE);
            addValue("TimeSpan", TIME_SPAN);
            addValue("DateTime", DATE_TIME);
            addValue("UInt16", UINT16);
            addValue("UInt32", UINT32);
            addValue("UInt64", UINT64);
            addValue("Null", NULL);
            addValue("String", STRING);
        }});
    }
}
