/*
 * Public int codes for metering mode run from 0 to 6 without gaps, with OTHER at 255, all
 * registered with EnumBase as Integer values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Metering mode.

*/
public final class MeteringMode extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Unknown.
    */
    public final static int UNKNOWN = 0;
    
    /**
     Average.
    */
    public final static int AVERAGE = 1;
    
    /**
     Center weighted average.
    */
    public final static int CENTER_WEIGHTED_AVERAGE = 2;
    
    /**
     Spot.
    */
    public final static int SPOT = 3;
    
    /**
     Multi-spot.
    */
    public final static int MULTI_SPOT = 4;
    
    /**
     Multi-segment.
    */
    public final static int MULTI_SEGMENT = 5;
    
    /**
     Partial.
    */
    public final static int PARTIAL = 6;
    
    /**
     Other.
    */
    public final static int OTHER = 255;
    
    private MeteringMode()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(MeteringMode.class,Integer.class) {{
            // UNKNOWN is 0, so an unset field reads as unknown.
            addConstant("Unknown", 0L);
            addConstant("Average", 1L);
            // The casing of registered names is mixed: CENTER_WEIGHTED_AVERAGE becomes
            // Centerweightedaverage while MULTI_SPOT becomes MultiSpot, so no single rule derives
            // these names from the fields.
            addConstant("Centerweightedaverage", 2L);
            addConstant("Spot", 3L);
            addConstant("MultiSpot", 4L);
            addConstant("MultiSegment", 5L);
            addConstant("Partial", 6L);
            // OTHER sits at 255, apart from 0 to 6, so a range check such as v <= 6 rejects it and
            // it has to be tested for separately.
            addConstant("Other", 255L);
        }});
}
}
