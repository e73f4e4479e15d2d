/*
 * Integer enumeration of compression methods, None as 0 and Zlib as 1, registered with EnumBase
 * under those names in a static block.
 */
package com.aspose.barcode.internal.codec2;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class CompressionMethod extends EnumBase {
    public static final int NONE = 0;
    public static final int ZLIB = 1;

    private CompressionMethod() {
    }

    static {
        // The registered numbers match the int constants above.
        EnumBase.register(new EnumBase.EnumRegistration(CompressionMethod.class, Integer.class) {{
                this.addValue("None", 0L);
                this.addValue("Zlib", 1L);
            }});
    }
}
