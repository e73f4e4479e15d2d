/*
 * Declares no members of its own, so it offers only what BitUtil provides.
 */
package com.aspose.barcode.internal.utils;

import com.aspose.barcode.internal.util.BitUtil;

public class TypeCast extends BitUtil
{
}
