/*
 * Int constants for compression method codes 8 (Deflate) and 15 (Reserved), with the same name and
 * value pairs registered with EnumBase.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.EnumBase;

final class CompressionMethod extends EnumBase
{
    public static final int DEFLATE = 8;
    public static final int RESERVED = 15;

    private CompressionMethod()
    {
    }

    static
    {
        register(new EnumRegistration(CompressionMethod.class, Integer.class)
        {{
                addValue("Deflate", 8L);
                addValue("Reserved", 15L);
            }});
    }
}
