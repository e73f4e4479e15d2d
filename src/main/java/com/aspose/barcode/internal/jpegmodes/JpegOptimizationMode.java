/*
 * Names three JPEG optimization steps as int constants 0 to 2 and registers them with EnumBase
 * under the display names PrepareEntropyTables, Encode and OptimizeQTables.
 */
package com.aspose.barcode.internal.jpegmodes;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Defines Optimized Jpeg encoding mode.
 */
public final class JpegOptimizationMode extends EnumBase {
    public static final int prepareEntropyTables = 0;
    public static final int encode = 1;
    public static final int optimizeQTables = 2;

    static {
        // Each registered value equals the constant of the same name above, so the int values and
        // names stay paired.
        register(new EnumRegistration(JpegOptimizationMode.class, Integer.class) {{
            addValue("PrepareEntropyTables", 0L);
            addValue("Encode", 1L);
            addValue("OptimizeQTables", 2L);
        }});
    }

    /**
     * Private constructor: outside code cannot create instances, so only the static constants are
     * used.
     */
    private JpegOptimizationMode() {
        super();
    }
}
