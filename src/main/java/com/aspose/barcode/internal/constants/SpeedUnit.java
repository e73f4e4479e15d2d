/*
 * Package-private int codes 75, 77 and 78 for speed units are registered with EnumBase as Integer
 * values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Speed unit.

*/
final class SpeedUnit extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Kilometers per hour.
    */
    public final static int KMH = 75;
    
    /**
     Miles per hour.
    */
    public final static int MPH = 77;
    
    /**
     Knots.
    */
    public final static int KNOTS = 78;
    
    private SpeedUnit()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(SpeedUnit.class,Integer.class) {{
            // The values skip 76 and none is 0. SpeedReference uses the same three numbers and
            // adds UNKNOWN as 0.
            addConstant("Kmh", 75L);
            addConstant("Mph", 77L);
            addConstant("Knots", 78L);
        }});
}
}
