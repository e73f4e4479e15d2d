/*
 * Names three DCT modes as int constants 0 to 2 and registers them with EnumBase under the display
 * names Fast, Slow and Float.
 */
package com.aspose.barcode.internal.jpegmodes;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Defines the DCT algorithm to use.
 */
public final class JpegDctMode extends EnumBase {
    public static final int fast = 0;
    public static final int slow = 1;
    public static final int floatMode = 2;

    static {
        // Registered values match the constants above, so fast maps to Fast, slow to Slow and
        // floatMode to Float.
        register(new EnumRegistration(JpegDctMode.class, Integer.class) {{
            addValue("Fast", 0L);
            addValue("Slow", 1L);
            addValue("Float", 2L);
        }});
    }

    private JpegDctMode() {
        super();
    }
}
