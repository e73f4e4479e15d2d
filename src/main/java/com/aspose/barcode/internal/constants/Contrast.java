/*
 * Three public int contrast codes, 0 to 2, are registered with EnumBase as Integer values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Type of contrast.

*/
public final class Contrast extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Normal.
    */
    public final static int NORMAL = 0;
    
    /**
     Low.
    */
    public final static int LOW = 1;
    
    /**
     High.
    */
    public final static int HIGH = 2;
    
    private Contrast()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(Contrast.class,Integer.class) {{
            // NORMAL is 0, so an unset field reads as normal. LOW is 1 and HIGH is 2, so the
            // numeric order is not a scale around normal, and comparisons should use ==.
            addConstant("Normal", 0L);
            addConstant("Low", 1L);
            addConstant("High", 2L);
        }});
}
}
