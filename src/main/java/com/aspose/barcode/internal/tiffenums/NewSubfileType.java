/*
 * Names the subfile flags of a frame and registers each with EnumBase.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF subfile kinds (tag 254).
 */
public final class NewSubfileType extends EnumBase {
    public static final int DEFAULT = 0;
    /**
     * The nonzero values are single bits that can be combined, e.g. 5 = 1 | 4 for a
     * reduced-resolution mask; such sums have no registered name.
     */
    public static final int REDUCED_IMAGE = 1;
    public static final int PAGE = 2;
    public static final int MASK = 4;

    static {
        register(new EnumRegistration(NewSubfileType.class, Integer.class) {{
            addValue("Default", DEFAULT);
            addValue("ReducedImage", REDUCED_IMAGE);
            addValue("Page", PAGE);
            addValue("Mask", MASK);
        }});
    }

    private NewSubfileType() {
    }
}
