/*
 * Enum-style integer constants None, Input and Output (0, 1, 2), registered with EnumBase under
 * those display names; the private constructor prevents instances.
 */
package com.aspose.barcode.internal.io;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class PortDirection extends EnumBase {
    public final static int NONE = 0;
    public final static int INPUT = 1;
    public final static int OUTPUT = 2;

    private PortDirection() {
    }

    static {
        EnumBase.register(new EnumRegistration(PortDirection.class, Integer.class) {
            {
                addConstant("None", NONE);
                addConstant("Input", INPUT);
                addConstant("Output", OUTPUT);
            }
        });
    }
}
