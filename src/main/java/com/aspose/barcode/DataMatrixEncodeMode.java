/*
 * Defines the Data Matrix encode-mode codes as int constants and registers the same values with
 * EnumBase when the class is initialized.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class DataMatrixEncodeMode {
    /**
     * The values are not contiguous, because 2 to 5 have no constant, so they cannot serve as
     * array indexes or be looped over as a range.
     */
    public static final int Auto = 0;
    public static final int ASCII = 1;
    public static final int Full = 6;
    public static final int Custom = 7;
    public static final int C40 = 8;
    public static final int TEXT = 9;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(DataMatrixEncodeMode.class, Integer.class) {
            {
                this.addConstant("Auto", 0L);
                this.addConstant("ASCII", 1L);
                this.addConstant("Full", 6L);
                this.addConstant("Custom", 7L);
                this.addConstant("", 8L);
                this.addConstant("TEXT", 9L);
            }
        });
    }

    private DataMatrixEncodeMode() {
    }
}
