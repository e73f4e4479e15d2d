/*
 * Holds integer codes for compression methods, 8 for DEFLATE and 15 reserved, and registers both
 * names with the shared enum registry for name lookup.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.arrays.EnumBase;

final class CompressionMethod extends EnumBase
{
    static {
        register(new EnumRegistration(CompressionMethod.class, Integer.class) {{
            add("Deflate", CompressionMethod.DEFLATE);
            add("Reserved", CompressionMethod.RESERVED);
        }});
    }

    private CompressionMethod() { }

    /**
     Compression with the DEFLATE algorithm.
     */
    public static final int DEFLATE = 8;

    /**
     Reserved.
     */
    public static final int RESERVED = 15;


}
