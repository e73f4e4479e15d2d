/*
 * Three public int saturation codes, 0 to 2, are registered with EnumBase as Integer values, using
 * the same names and numbers as Contrast.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Type of saturation.

*/
public final class Saturation extends com.aspose.barcode.internal.arrays.EnumBase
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
    
    private Saturation()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(Saturation.class,Integer.class) {{
            // NORMAL at 0 is what an unset field holds. With LOW at 1 and HIGH at 2, v > NORMAL is
            // true for both, so each should be tested with ==.
            addConstant("Normal", 0L);
            addConstant("Low", 1L);
            addConstant("High", 2L);
        }});
}
}
