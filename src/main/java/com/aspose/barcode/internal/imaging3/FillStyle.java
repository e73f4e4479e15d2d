/*
 * Registers two fill style values with EnumBase by name, Default as 0 and Brush as 1, matching the
 * int constants on the class.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FillStyle extends EnumBase {
    public static final int Default = 0;
    public static final int Brush = 1;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(FillStyle.class, Integer.class) {
            {
                this.add("Default", 0L);
                this.add("Brush", 1L);
            }
        });
    }
}
