package com.aspose.barcode.internal.enums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Flags of an EMF+ path object: relative points (0x0800), run-length coded point types (0x1000)
 * and 16-bit points (0x4000).
 */
public final class PathFlags extends EnumBase {
    private PathFlags() {
    }

    static {
        // Each value is a single bit, so flags combine by OR and are tested with a mask.
        EnumBase.register(new EnumRegistration(PathFlags.class, Short.class) {
            {
                addValue("Relative", 0x0800);
                addValue("RunLength", 0x1000);
                addValue("Compressed", 0x4000);
            }
        });
    }
}
