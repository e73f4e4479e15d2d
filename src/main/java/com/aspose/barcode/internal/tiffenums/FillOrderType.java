/*
 * Names the two bit orders within a byte and registers them with EnumBase.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF bit fill orders (tag 266).
 */
public final class FillOrderType extends EnumBase {
    /**
     * With MSB2LSB the first pixel of a byte sits in its highest bit.
     */
    public static final int MSB2LSB = 1;
    public static final int LSB2MSB = 2;

    static {
        register(new EnumRegistration(FillOrderType.class, Integer.class) {{
            addValue("Msb2Lsb", MSB2LSB);
            addValue("Lsb2Msb", LSB2MSB);
        }});
    }

    private FillOrderType() {
    }
}
