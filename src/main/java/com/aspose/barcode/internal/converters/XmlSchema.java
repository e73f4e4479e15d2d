package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.xml2.QualifiedName;

/**
 * A schema document: the notations it declares, by qualified name.
 */
public class XmlSchema extends Copyable
{
	private final ByteKeyMap<QualifiedName, Copyable> notations = new ByteKeyMap<QualifiedName, Copyable>();

	public final boolean containsNotation(QualifiedName name)
	{
		// Looks up by qualified name only, and does not return the notation object.
		return notations.containsKey(name);
	}
}
