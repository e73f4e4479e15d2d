/*
 * Two int codes, 0 for auto and 1 for manual white balance, registered by name when the class
 * initializes; instances cannot be made.
 */
package com.aspose.barcode.internal.exif;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class WhiteBalanceMode extends EnumBase {
    public static final int AUTO = 0;
    public static final int MANUAL = 1;

    static {
        register(new EnumRegistration(WhiteBalanceMode.class, Integer.class) {{
            addValue("Auto", AUTO);
            addValue("Manual", MANUAL);
        }});
    }

    private WhiteBalanceMode() {
    }
}
