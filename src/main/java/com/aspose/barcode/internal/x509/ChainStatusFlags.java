/*
 * Named integer codes for chain status, registered with EnumBase so each name maps to its value as
 * a long. The private constructor stops instantiation.
 */
package com.aspose.barcode.internal.x509;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.TypeMarker;

@AnnotationMarker
@TypeMarker
public final class ChainStatusFlags extends EnumBase {
    public static final int InvalidBasicConstraints = 1024;
    public static final int NoError = 0;
    public static final int NotSignatureValid = 8;
    public static final int NotTimeNested = 2;
    public static final int NotTimeValid = 1;
    public static final int PartialChain = 65536;
    public static final int UntrustedRoot = 32;

    static {
        // Each registered number must equal its int constant above, widened to long, such as
        // PartialChain with 65536L. Apart from NoError each value is a distinct single bit, so
        // values can be OR-ed without overlap.
        register(new LongEnumRegistration(ChainStatusFlags.class, Integer.class) {
            {
                addValue("InvalidBasicConstraints", 1024L);
                addValue("NoError", 0L);
                addValue("NotSignatureValid", 8L);
                addValue("NotTimeNested", 2L);
                addValue("NotTimeValid", 1L);
                addValue("PartialChain", 65536L);
                addValue("UntrustedRoot", 32L);
            }
        });
    }

    private ChainStatusFlags() {
    }
}
