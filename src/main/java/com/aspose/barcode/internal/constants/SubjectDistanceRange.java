/*
 * Four public int codes for subject distance range, running without gaps from 0 to 3, are
 * registered with EnumBase as Integer values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Subject distance range.

*/
public final class SubjectDistanceRange extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Unknown.
    */
    public final static int UNKNOWN = 0;
    
    /**
     Macro.
    */
    public final static int MACRO = 1;
    
    /**
     Close view.
    */
    public final static int CLOSE_VIEW = 2;
    
    /**
     Distant view.
    */
    public final static int DISTANT_VIEW = 3;
    
    private SubjectDistanceRange()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(SubjectDistanceRange.class,Integer.class) {{
            // UNKNOWN is 0, so an unset field reads as unknown. The values have no gaps, so 0 <= v
            // <= 3 accepts exactly these four.
            addConstant("Unknown", 0L);
            addConstant("Macro", 1L);
            addConstant("CloseView", 2L);
            addConstant("DistantView", 3L);
        }});
}
}
