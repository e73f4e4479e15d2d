/*
 * Holds the two insert-mode int constants, Prepend and Append, and registers them with EnumBase as
 * long values; the private constructor prevents instances.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Defines the insert operation mode.
 */
public final class InsertMode extends EnumBase {
    public static final int PREPEND = 0;
    public static final int APPEND = 1;

    static {
        register(new EnumRegistration(InsertMode.class, Integer.class) {{
            addValue("Prepend", (long) PREPEND);
            addValue("Append", (long) APPEND);
        }});
    }

    private InsertMode() {
    }
}
