/*
 * Declares visibility constants 0, 1 and 2 and registers them with EnumBase as Integer values
 * under the names None, Show and Hide.
 */
package com.aspose.barcode.internal.fonts;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class Visibility extends EnumBase
{
    // Public static fields
    public static final int none = 0;
    public static final int show = 1;
    public static final int hide = 2;
    
    // Static constructor
    static {
        EnumBase.register(new EnumBase.EnumRegistration(Visibility.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Show", 1L);
                addConstant("Hide", 2L);
            }
        });
    }
}
