/*
 * Two byte codes for altitude reference, 0 and 1, are registered with EnumBase under the Byte
 * type, so each value is paired with a name.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Altitude reference.

*/
public final class AltitudeReference extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Above sea level.
    */
    public final static byte ABOVE_SEA_LEVEL = 0;
    
    /**
     Below sea level.
    */
    public final static byte BELOW_SEA_LEVEL = 1;
    
    private AltitudeReference()
    {
    }
    /**
     * ABOVE_SEA_LEVEL is 0, so a byte field that is never assigned reads as above sea level.
     */
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(AltitudeReference.class,Byte.class) {{
            addConstant("AboveSeaLevel", 0L);
            addConstant("BelowSeaLevel", 1L);
        }});
}
}
