/*
 * Declares no members of its own, so it offers only what BitUtil provides.
 */
package com.aspose.barcode.internal.types;

import com.aspose.barcode.internal.util.BitUtil;

public class TypeResolver extends BitUtil
{
}
