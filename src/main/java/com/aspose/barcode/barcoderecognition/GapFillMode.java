package com.aspose.barcode.barcoderecognition;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Integer constants for gap filling. The values 0 to 3 are known to EnumBase through the
 * registration below.
 */
final class GapFillMode extends EnumBase
{
    public static final int NONE = 0;
    public static final int FILL_ONE_PIXEL = 1;
    public static final int ENLARGE_GAP_TO_2_PIXELS = 2;
    public static final int ENLARGE_GAP_TO_3_PIXELS = 3;
    
    private GapFillMode() {}
    
    static {
        // Each registered name must carry the same value as its int constant above. Lookups such
        // as EnumBase.isDefined see only what is registered here.
        EnumBase.register(new EnumRegistration(GapFillMode.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("FillOnePixel", 1L);
                this.addConstant("EnlargeGapTo2Pixels", 2L);
                this.addConstant("EnlargeGapTo3Pixels", 3L);
            }
        });
    }
}
