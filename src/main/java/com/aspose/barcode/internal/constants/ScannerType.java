/*
 * Four public byte codes for scanner type, 0 to 3, are registered with EnumBase under the Byte
 * type to match the field width.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Type of scanner.

*/
public final class ScannerType extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Others.
    */
    public final static byte OTHERS = 0;
    
    /**
     Film Scanner.
    */
    public final static byte FILM_SCANNER = 1;
    
    /**
     Reflexion Print Scanner.
    */
    public final static byte REFLEXION_PRINT_SCANNER = 2;
    
    /**
     Digital Still Camera.
    */
    public final static byte DIGITAL_STILL_CAMERA = 3;
    
    private ScannerType()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(ScannerType.class,Byte.class) {{
            // OTHERS is 0, so an unassigned byte field reads as others. The long literals must
            // stay equal to the byte fields, and any new code must fit in a byte, which means at
            // most 127.
            addConstant("Others", 0L);
            addConstant("FilmScanner", 1L);
            addConstant("ReflexionPrintScanner", 2L);
            addConstant("DigitalStillCamera", 3L);
        }});
}
}
