/*
 * Defines two 32-bit signature constants as long values and registers them by name with EnumBase;
 * both lie below 2^31, so they would stay positive as an int too.
 */
package com.aspose.barcode.internal.emf2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class MetafileSignature extends EnumBase {
    public static final long ENHMETA_SIGNATURE = 0x464D4520L;
    public static final long EPS_SIGNATURE = 0x46535045L;

    private MetafileSignature() {
    }

    static {
        EnumBase.register(new EnumRegistration(MetafileSignature.class, Long.class) {
            {
                addValue("ENHMETA_SIGNATURE", ENHMETA_SIGNATURE);
                addValue("EPS_SIGNATURE", EPS_SIGNATURE);
            }
        });
    }
}
