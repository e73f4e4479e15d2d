/*
 * Static null checks that throw ArgumentNullException carrying the given parameter name. All seven
 * overloads behave the same; Java chooses one at compile time from the argument's static type. A
 * bare null literal matches several unrelated overloads, so such a call is ambiguous and does not
 * compile.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteStream;

class Preconditions
{
    public static void requireNonNull(Object obj, String paramName)
    {
        if (obj == null)
            throw new ArgumentNullException(paramName);
    }

    public static void requireNonNull(String obj, String paramName)
    {
        if (obj == null)
            throw new ArgumentNullException(paramName);
    }

    public static void requireNonNull(SystemArray arr, String paramName)
    {
        if (arr == null)
            throw new ArgumentNullException(paramName);
    }

    public static void requireNonNull(ByteStream stream, String paramName)
    {
        if (stream == null)
            throw new ArgumentNullException(paramName);
    }

    public static void requireNonNull(RenderState obj, String paramName)
    {
        if (obj == null)
            throw new ArgumentNullException(paramName);
    }

    public static void requireNonNull(ImageOptionsBase imageOptions, String paramName)
    {
        if (imageOptions == null)
            throw new ArgumentNullException(paramName);
    }

    public static void requireNonNull(RasterImage image, String paramName)
    {
        if (image == null)
            throw new ArgumentNullException(paramName);
    }
}
