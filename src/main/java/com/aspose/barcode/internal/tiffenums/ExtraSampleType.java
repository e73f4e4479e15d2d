/*
 * Names the codes for what an extra sample beyond the colour channels holds, and registers them
 * with EnumBase.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF extra sample kinds (tag 338).
 */
public final class ExtraSampleType extends EnumBase {
    public static final int UNSPECIFIED = 0;
    /**
     * Associated alpha means the colour samples are already multiplied by alpha; unassociated
     * alpha leaves them unmultiplied.
     */
    public static final int ASSOCIATED_ALPHA = 1;
    public static final int UNASSOCIATED_ALPHA = 2;

    static {
        register(new EnumRegistration(ExtraSampleType.class, Integer.class) {{
            addValue("Unspecified", UNSPECIFIED);
            addValue("AssociatedAlpha", ASSOCIATED_ALPHA);
            addValue("UnassociatedAlpha", UNASSOCIATED_ALPHA);
        }});
    }

    private ExtraSampleType() {
    }
}
