/*
 * A package-private holder for two int codes, 1 and 2, registered with EnumBase as Integer values
 * and visible only within this package.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 ColorMode.

*/
final class ColorMode extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     CMYK.
    */
    public final static int CMYK = 1;
    
    /**
     not CMYK.
    */
    public final static int NOT_CMYK = 2;
    
    private ColorMode()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(ColorMode.class,Integer.class) {{
            // No entry is 0, so an unset int field matches neither mode.
            addConstant("Cmyk", 1L);
            addConstant("NotCmyk", 2L);
        }});
}
}
