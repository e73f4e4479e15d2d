/*
 * Defines three int settings for checksum handling, Default 0, Yes 1 and No 2, and registers them
 * with EnumBase on class initialization.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class EnableChecksum {
    public static final int Default = 0;
    public static final int Yes = 1;
    public static final int No = 2;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(EnableChecksum.class, Integer.class) {
            {
                this.addConstant("Default", 0L);
                this.addConstant("Yes", 1L);
                this.addConstant("", 2L);
            }
        });
    }

    private EnableChecksum() {
    }
}
