/*
 * Names the two layouts of a pixel's samples and registers them with EnumBase.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF planar configurations (tag 284).
 */
public final class PlanarConfigurationType extends EnumBase {
    /**
     * CONTIGUOUS stores the samples interleaved, as in RGBRGB; SEPARATE stores one plane per
     * sample.
     */
    public static final int CONTIGUOUS = 1;
    public static final int SEPARATE = 2;

    static {
        register(new EnumRegistration(PlanarConfigurationType.class, Integer.class) {{
            addValue("Contiguous", CONTIGUOUS);
            addValue("Separate", SEPARATE);
        }});
    }

    private PlanarConfigurationType() {
    }
}
