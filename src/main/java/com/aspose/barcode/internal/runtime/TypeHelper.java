/*
 * BitUtil plus truncating long division: divide(-7, 2) is -3, and a zero divisor throws.
 */
package com.aspose.barcode.internal.runtime;

import com.aspose.barcode.internal.util.BitUtil;

public class TypeHelper extends BitUtil
{
    public static long divide(long a, long b) { return a / b; }
}
