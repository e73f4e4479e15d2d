/*
 * Eight public int orientation codes, 1 to 8, are registered with EnumBase as Integer values under
 * camel-case names.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Orientation.

*/
public final class Orientation extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Top left.
    */
    public final static int TOP_LEFT = 1;
    
    /**
     Top right.
    */
    public final static int TOP_RIGHT = 2;
    
    /**
     Bottom right.
    */
    public final static int BOTTOM_RIGHT = 3;
    
    /**
     Bottom left.
    */
    public final static int BOTTOM_LEFT = 4;
    
    /**
     Left top.
    */
    public final static int LEFT_TOP = 5;
    
    /**
     Right top.
    */
    public final static int RIGHT_TOP = 6;
    
    /**
     Right bottom.
    */
    public final static int RIGHT_BOTTOM = 7;
    
    /**
     Left bottom.
    */
    public final static int LEFT_BOTTOM = 8;
    
    private Orientation()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(Orientation.class,Integer.class) {{
            // No code is 0, so an unset field matches none. The valid set is exactly 1 <= v <= 8,
            // and v - 1 gives an index from 0 to 7 into an eight-entry table, for example LEFT_TOP
            // 5 to index 4.
            addConstant("TopLeft", 1L);
            addConstant("TopRight", 2L);
            addConstant("BottomRight", 3L);
            addConstant("BottomLeft", 4L);
            addConstant("LeftTop", 5L);
            addConstant("RightTop", 6L);
            addConstant("RightBottom", 7L);
            addConstant("LeftBottom", 8L);
        }});
}
}
