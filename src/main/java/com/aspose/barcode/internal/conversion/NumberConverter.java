/*
 * Adds to BitUtil one identity conversion that returns a long unchanged.
 */
package com.aspose.barcode.internal.conversion;

import com.aspose.barcode.internal.util.BitUtil;

public class NumberConverter extends BitUtil
{
    public static long convert(long value) { return value; }
}
