package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * An ordered collection of schema objects.
 */
public class ItemCollection extends ObjectList<Copyable>
{
}
