/*
 * Package-private int codes 50 and 51 for two- and three-dimensional measurement are registered
 * with EnumBase as Integer values.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Measurement dimension.

*/
final class MeasurementDimension extends com.aspose.barcode.internal.arrays.EnumBase
{
    
    /**
     Two dimensional measurement.
    */
    public final static int TWO_DIMENSIONAL = 50;
    
    /**
     Three dimensional measurement.
    */
    public final static int THREE_DIMENSIONAL = 51;
    
    private MeasurementDimension()
    {
    }
    static
    {        EnumBase.register(new EnumBase.EnumRegistration(MeasurementDimension.class,Integer.class) {{
            // The values start at 50, so an unset int field matches neither.
            addConstant("TwoDimensionalMeasurement", 50L);
            addConstant("ThreeDimensionalMeasurement", 51L);
        }});
}
}
