/*
 * Adds no members; BitUtil's static helpers are reachable under this name.
 */
package com.aspose.barcode.internal.conversion;

import com.aspose.barcode.internal.util.BitUtil;

public class Casts extends BitUtil
{
}
