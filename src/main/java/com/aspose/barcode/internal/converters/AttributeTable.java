package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.xml2.QualifiedName;

/**
 * Attribute uses of a type, keyed by qualified name.
 */
public class AttributeTable extends ByteKeyMap<QualifiedName, Copyable>
{
}
