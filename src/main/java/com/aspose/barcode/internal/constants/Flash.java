package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Flash.

*/
public final class Flash extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     No flash.
    */
    public final static int NOFLASH = 0;
    
    /**
     Fired.
    */
    public final static int FIRED = 1;
    
    /**
     Fired, Return light not detected.
    */
    public final static int FIRED_RETURN_LIGHT_NOT_DETECTED = 5;
    
    /**
     Fired, Return light detected.
    */
    public final static int FIRED_RETURN_LIGHT_DETECTED = 7;
    
    /**
     Yes, Compulsory.
    */
    public final static int YES_COMPULSORY = 9;
    
    /**
     Yes, Compulsory, Return light not detected.
    */
    public final static int YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED = 13;
    
    /**
     Yes, Compulsory, Return light detected.
    */
    public final static int YES_COMPULSORY_RETURN_LIGHT_DETECTED = 15;
    
    /**
     No, compulsory.
    */
    public final static int NO_COMPULSORY = 16;
    
    /**
     No, did not fire, Return light not detected.
    */
    public final static int NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED = 20;
    
    /**
     No, auto.
    */
    public final static int NO_AUTO = 24;
    
    /**
     Yes, auto.
    */
    public final static int YES_AUTO = 25;
    
    /**
     Yes, auto, Return light not detected.
    */
    public final static int YES_AUTO_RETURN_LIGHT_NOT_DETECTED = 29;
    
    /**
     Yes, auto, Return light detected.
    */
    public final static int YES_AUTO_RETURN_LIGHT_DETECTED = 31;
    
    /**
     No flash function.
    */
    public final static int NO_FLASH_FUNCTION = 32;
    
    private Flash()
    {
    }
    /**
     * Values are bit flags: bit 0 means fired, bits 1 and 2 give the return light state, bits 3
     * and 4 give the mode, and bit 5 means no flash function. For example, 25 = 16 + 8 + 1 is auto
     * mode with the flash fired. Only the listed combinations are registered.
     */
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(Flash.class,Integer.class) {{
            addConstant("Noflash", 0L);
            addConstant("Fired", 1L);
            addConstant("FiredReturnLightNotDetected", 5L);
            addConstant("FiredReturnLightDetected", 7L);
            addConstant("YesCompulsory", 9L);
            addConstant("YesCompulsoryReturnLightNotDetected", 13L);
            addConstant("YesCompulsoryReturnLightDetected", 15L);
            addConstant("NoCompulsory", 16L);
            addConstant("NoDidNotFireReturnLightNotDetected", 20L);
            addConstant("NoAuto", 24L);
            addConstant("YesAuto", 25L);
            addConstant("YesAutoReturnLightNotDetected", 29L);
            addConstant("YesAutoReturnLightDetected", 31L);
            addConstant("NoFlashFunction", 32L);
        }});
}
}
