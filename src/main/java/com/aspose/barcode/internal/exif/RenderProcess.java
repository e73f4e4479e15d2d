/*
 * Int codes 0 and 1 for a normal or custom render process, each registered under its name when the
 * class is first initialized.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class RenderProcess extends EnumBase {
    public static final int NORMAL_PROCESS = 0;
    public static final int CUSTOM_PROCESS = 1;

    static {
        register(new EnumRegistration(RenderProcess.class, Integer.class) {{
            addValue("NormalProcess", NORMAL_PROCESS);
            addValue("CustomProcess", CUSTOM_PROCESS);
        }});
    }

    private RenderProcess() {
    }
}
