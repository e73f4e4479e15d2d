/*
 * Defines the five ITF-14 border styles as the consecutive int codes 0 to 4 and registers each
 * with EnumBase under its own name when the class is first initialized.
 */
package com.aspose.barcode;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class ITF14BorderType {
    public static final int None = 0;
    public static final int Frame = 1;
    public static final int Bar = 2;
    public static final int FrameOut = 3;
    public static final int BarOut = 4;

    static {
        EnumBase.register(new EnumBase.EnumRegistration(ITF14BorderType.class, Integer.class) {
            {
                this.addConstant("None", 0L);
                this.addConstant("Frame", 1L);
                this.addConstant("Bar", 2L);
                this.addConstant("FrameOut", 3L);
                this.addConstant("BarOut", 4L);
            }
        });
    }

    private ITF14BorderType() {
    }
}
