/*
 * Subclasses HandleBase without adding any fields or methods.
 */
package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.namedcollections.HandleBase;

public class ExtendedBase extends HandleBase
{
}
