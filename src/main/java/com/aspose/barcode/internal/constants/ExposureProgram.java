/*
 * Nine public int codes for exposure program, running without gaps from 0 to 8, are registered
 * with EnumBase as Integer values. NOT_DEFINED is 0, so an unset field reads as not defined.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Exposure program.

*/
public final class ExposureProgram extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Not defined.
    */
    public final static int NOT_DEFINED = 0;
    
    /**
     Manual.
    */
    public final static int MANUAL = 1;
    
    /**
     Auto.
    */
    public final static int AUTO = 2;
    
    /**
     Aperture priority.
    */
    public final static int APERTURE_PRIORITY = 3;
    
    /**
     Shutter priority.
    */
    public final static int SHUTTER_PRIORITY = 4;
    
    /**
     Creative program.
    */
    public final static int CREATIVE_PROGRAM = 5;
    
    /**
     Action program.
    */
    public final static int ACTION_PROGRAM = 6;
    
    /**
     Portrait mode.
    */
    public final static int PORTRAIT_MODE = 7;
    
    /**
     Landscape mode.
    */
    public final static int LANDSCAPE_MODE = 8;
    
    private ExposureProgram()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(ExposureProgram.class,Integer.class) {{
            // Registered names put every word after the first in lower case, so APERTURE_PRIORITY
            // is listed as Aperturepriority, not AperturePriority. A name built by camel-casing
            // the field will not match these strings.
            addConstant("Notdefined", 0L);
            addConstant("Manual", 1L);
            addConstant("Auto", 2L);
            addConstant("Aperturepriority", 3L);
            addConstant("Shutterpriority", 4L);
            addConstant("Creativeprogram", 5L);
            addConstant("Actionprogram", 6L);
            addConstant("Portraitmode", 7L);
            // Because the values have no gaps, the check 0 <= v && v <= 8 accepts exactly the nine
            // codes, with LANDSCAPE_MODE at 8 as the top.
            addConstant("Landscapemode", 8L);
        }});
}
}
