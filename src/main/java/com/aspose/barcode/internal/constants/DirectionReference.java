/*
 * A package-private pair of int codes, 84 and 77, registered with EnumBase as Integer values under
 * TrueDirection and MagneticDirection.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Direction reference.

*/
final class DirectionReference extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     True direction.
    */
    public final static int TRUE_DIRECTION = 84;
    
    /**
     Magnetic direction.
    */
    public final static int MAGNETIC_DIRECTION = 77;
    
    private DirectionReference()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(DirectionReference.class,Integer.class) {{
            // Neither value is 0, so an unset field matches neither. DirectionCode uses the same
            // two numbers and adds UNKNOWN as 0.
            addConstant("TrueDirection", 84L);
            addConstant("MagneticDirection", 77L);
        }});
}
}
