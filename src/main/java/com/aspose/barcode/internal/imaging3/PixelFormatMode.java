/*
 * Registers two pixel format mode values with EnumBase by name, Argb32Mode as 0 and Argb64Mode as
 * 1, matching the int constants on the class.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class PixelFormatMode extends EnumBase {
    public static final int Argb32Mode = 0;
    public static final int Argb64Mode = 1;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(PixelFormatMode.class, Integer.class) {
            {
                this.add("Argb32Mode", 0L);
                this.add("Argb64Mode", 1L);
            }
        });
    }
}
