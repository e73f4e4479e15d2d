/*
 * Public long codes for text alignment, registered through LongEnumRegistration rather than
 * EnumRegistration and marked with @TypeMarker. The nonzero values combine by bitwise OR, so RIGHT
 * | BOTTOM gives 10.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

/**
 TextAlignment values

*/
@TypeMarker
public final class TextAlignment extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     * NO_UPDATE_CP, LEFT and TOP are all 0, so a value of 0 matches all three, and (v & LEFT) != 0
     * is never true.
     */
    public final static long NO_UPDATE_CP = 0;
    
    public final static long LEFT = 0;
    
    public final static long TOP = 0;
    
    public final static long UPDATE_CP = 1;
    
    public final static long RIGHT = 2;
    
    /**
     * CENTER is 6, which includes RIGHT's bit, since 6 & 2 is 2, so a single-bit test for RIGHT
     * cannot tell RIGHT from CENTER.
     */
    public final static long CENTER = 6;
    
    public final static long BOTTOM = 8;
    
    /**
     * BASELINE is 24, which includes BOTTOM's bit, since 24 & 8 is 8, so a test for BOTTOM's bit
     * alone also matches BASELINE.
     */
    public final static long BASELINE = 24;
    
    /**
     * RTL_READING at 256 shares no bit with the other values, whose highest bit is 16, in
     * BASELINE.
     */
    public final static long RTL_READING = 256;
    
    private TextAlignment()
    {
    }
    static
    {        EnumBase.register(new EnumBase.LongEnumRegistration(TextAlignment.class,Long.class) {{
            addConstant("TA_NOUPDATECP", 0l);
            addConstant("TA_LEFT", 0l);
            addConstant("TA_TOP", 0l);
            addConstant("TA_UPDATECP", 1l);
            addConstant("TA_RIGHT", 2l);
            addConstant("TA_CENTER", 6l);
            addConstant("TA_BOTTOM", 8l);
            addConstant("TA_BASELINE", 24l);
            addConstant("TA_RTLREADING", 256l);
        }});
}
}
