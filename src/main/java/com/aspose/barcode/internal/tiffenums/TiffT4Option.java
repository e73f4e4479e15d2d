/*
 * Names the Group 3 fax option bits and registers each with EnumBase.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF Group 3 options (tag 292).
 */
public final class TiffT4Option extends EnumBase {
    public static final int DEFAULT = 0;
    /**
     * The options are bit flags: 5 = 1 | 4 means two-dimensional coding with each line padded by
     * fill bits. Such combinations have no registered name.
     */
    public static final int TWO_DIMENSIONAL = 1;
    public static final int UNCOMPRESSED = 2;
    public static final int FILL_BITS = 4;

    static {
        register(new EnumRegistration(TiffT4Option.class, Integer.class) {{
            addValue("Default", DEFAULT);
            addValue("TwoDimensionalCoding", TWO_DIMENSIONAL);
            addValue("Uncompressed", UNCOMPRESSED);
            addValue("FillBits", FILL_BITS);
        }});
    }

    private TiffT4Option() {
    }
}
