package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.handles.HandleBase;

/**
 * Adds nothing to HandleBase.
 */
public class ExtendedBase extends HandleBase
{
}
