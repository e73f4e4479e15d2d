/*
 * Two public int codes, 1 and 2, are registered with EnumBase as Integer values under Centered and
 * CoSited.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 YCbCr positioning.

*/
public final class YCbCrPositioning extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Centered.
    */
    public final static int CENTERED = 1;
    
    /**
     Co-sited.
    */
    public final static int CO_SITED = 2;
    
    private YCbCrPositioning()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(YCbCrPositioning.class,Integer.class) {{
            // No code is 0, so an unset field matches neither.
            addConstant("Centered", 1L);
            addConstant("CoSited", 2L);
        }});
}
}
