/*
 * Two process mode codes, NormalProcess 0 and CustomProcess 1, kept as int constants and
 * registered with EnumBase in a static block. The registered names and values must match the
 * constants for lookups to agree.
 */
package com.aspose.barcode.internal.constants;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Enumerates the process mode.
 */
public final class ProcessMode extends EnumBase {
    static {
        EnumBase.register(new EnumBase.EnumRegistration(ProcessMode.class, Integer.class) {
            {
                addConstant("NormalProcess", (long) 0);
                addConstant("CustomProcess", (long) 1);
            }
        });
    }

    /**
     * Normal process mode.
     */
    public static final int NormalProcess = 0;

    /**
     * Custom process mode.
     */
    public static final int CustomProcess = 1;

    private ProcessMode() {
    }
}
