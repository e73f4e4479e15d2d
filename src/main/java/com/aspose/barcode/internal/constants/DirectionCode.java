/*
 * Package-private int codes T (84), M (77) and UNKNOWN (0) are registered with EnumBase as Integer
 * values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Direction code.

*/
final class DirectionCode extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     True direction.
    */
    public final static int T = 84;
    
    /**
     Magnetic direction.
    */
    public final static int M = 77;
    
    /**
     Unknown.
    */
    public final static int UNKNOWN = 0;
    
    private DirectionCode()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(DirectionCode.class,Integer.class) {{
            // T and M repeat the values of DirectionReference, and UNKNOWN adds 0, so an unset
            // field reads as unknown rather than as either direction.
            addConstant("T", 84L);
            addConstant("M", 77L);
            addConstant("Unknown", 0L);
        }});
}
}
