/*
 * Integer flag constants for calling conventions, registered by name with the enum base when the
 * class loads so values and names can be mapped both ways; the class cannot be instantiated.
 */
package com.aspose.barcode.internal.reflection;

@com.aspose.barcode.internal.arrays.TypeMarker
public final class CallingConventions extends com.aspose.barcode.internal.arrays.EnumBase
{
    public static final int STANDARD = 0x0001;

    public static final int VAR_ARGS = 0x0002;

    /**
     * Combines the two convention bits: 0x0001 | 0x0002 = 0x0003.
     */
    public static final int ANY = STANDARD | VAR_ARGS;

    public static final int HAS_THIS = 0x0020;

    public static final int EXPLICIT_THIS = 0x0040;

    private CallingConventions()
    {
    }

    static
    {
        // The registration's instance initializer adds each name and value pair, widened to long,
        // for an Integer-backed enum.
        com.aspose.barcode.internal.arrays.EnumBase.register(new com.aspose.barcode.internal.arrays.EnumBase.LongEnumRegistration(CallingConventions.class, Integer.class)
        {
            {
                addValue("Standard", (long) CallingConventions.STANDARD);
                addValue("VarArgs", (long) CallingConventions.VAR_ARGS);
                addValue("Any", (long) CallingConventions.ANY);
                addValue("HasThis", (long) CallingConventions.HAS_THIS);
                addValue("ExplicitThis", (long) CallingConventions.EXPLICIT_THIS);
            }
        });
    }
}
