/*
 * Declares two short option constants, 0 and 1. Its static initializer registers them with
 * EnumBase under the names "None" and "RemoveEmptyEntries" as a Short-based enum.
 */
package com.aspose.barcode.internal.arrays;

@TypeMarker
                    public final class SplitOptions
extends EnumBase
{

    public static final short none = 0;


    public static final short removeEmptyEntries = 1;



    static {
        register(
                new EnumRegistration(SplitOptions.class, Short.class) {
                    {
                        addValue("None",       com.aspose.barcode.internal.arrays.SplitOptions.none);
                        addValue("RemoveEmptyEntries",       com.aspose.barcode.internal.arrays.SplitOptions.removeEmptyEntries);
                    }
                }
        );
    }

}
