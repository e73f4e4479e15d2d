/*
 * Int constants naming four compression variants, Gif, GifLinear, Tiff and GifLossy, numbered 0 to
 * 3; the static block registers the same name and value pairs with EnumBase.
 */
package com.aspose.barcode.internal.compression2;

import com.aspose.barcode.internal.arrays.EnumBase;

final class CompressionType extends EnumBase
{
    public static final int GIF = 0;
    public static final int GIF_LINEAR = 1;
    public static final int TIFF = 2;
    public static final int GIF_LOSSY = 3;

    private CompressionType()
    {
    }

    static
    {
        register(new EnumRegistration(CompressionType.class, Integer.class)
        {{
                addValue("Gif", 0L);
                addValue("GifLinear", 1L);
                addValue("Tiff", 2L);
                addValue("GifLossy", 3L);
            }});
    }
}
