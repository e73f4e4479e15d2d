/*
 * Package-private int codes 1 and 2 for the predictor are registered with EnumBase as Integer
 * values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Predictor.

*/
final class Predictor extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     No prediction scheme used.
    */
    public final static int NO_PREDICTION_SCHEME_USED = 1;
    
    /**
     Horizontal differencing.
    */
    public final static int HORIZONTAL_DIFFERENCING = 2;
    
    private Predictor()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(Predictor.class,Integer.class) {{
            // Registered names run their words together in lower case, as in
            // Nopredictionschemeused. No code is 0, so an unset field matches neither.
            addConstant("Nopredictionschemeused", 1L);
            addConstant("Horizontaldifferencing", 2L);
        }});
}
}
