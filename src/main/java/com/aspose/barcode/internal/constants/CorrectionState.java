/*
 * A package-private pair of int codes, 0 and 1, registered with EnumBase as Integer values under
 * the names WithoutCorrection and CorrectionApplied.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Correction state.

*/
final class CorrectionState extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Without correction.
    */
    public final static int WITHOUT_CORRECTION = 0;
    
    /**
     Correction applied.
    */
    public final static int CORRECTION_APPLIED = 1;
    
    private CorrectionState()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(CorrectionState.class,Integer.class) {{
            // Because WITHOUT_CORRECTION is 0, an int field that is never assigned already reads
            // as no correction.
            addConstant("WithoutCorrection", 0L);
            addConstant("CorrectionApplied", 1L);
        }});
}
}
