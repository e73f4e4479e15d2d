/*
 * Package-private int codes K (75), M (77), N (78) and UNKNOWN (0) are registered with EnumBase as
 * Integer values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Speed reference.

*/
final class SpeedReference extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Kilometers per hour.
    */
    public final static int K = 75;
    
    /**
     Miles per hour.
    */
    public final static int M = 77;
    
    /**
     Knots.
    */
    public final static int N = 78;
    
    /**
     Unknown.
    */
    public final static int UNKNOWN = 0;
    
    private SpeedReference()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(SpeedReference.class,Integer.class) {{
            // The three nonzero values match SpeedUnit's. M shares 77 with DirectionCode.M, so a
            // raw int alone does not show which of these it belongs to. UNKNOWN at 0 is what an
            // unset field holds.
            addConstant("K", 75L);
            addConstant("M", 77L);
            addConstant("N", 78L);
            addConstant("Unknown", 0L);
        }});
}
}
