/*
 * Declares nothing of its own; all of its members come from BitUtil.
 */
package com.aspose.barcode.internal.runtime;

import com.aspose.barcode.internal.util.BitUtil;

public class Operators extends BitUtil
{
}
