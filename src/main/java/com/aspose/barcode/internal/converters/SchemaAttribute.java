package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.xml2.AttributeDeclarationInfo;
import com.aspose.barcode.internal.xml2.QualifiedName;

/**
 * An attribute declaration of an element. The use kind is 0 default, 1 required, 2 implied,
 * 3 fixed or 4 required and fixed; external tells that it was declared in an external subset.
 */
public final class SchemaAttribute extends SchemaTypeBase implements AttributeDeclarationInfo
{
	private int useKind;
	private boolean external;

	public SchemaAttribute(QualifiedName name, String prefix)
	{
		super(name, prefix);
	}

	public QualifiedName getAttributeName()
	{
		return getQualifiedName();
	}

	/**
	 * The tokenized type of the attribute's datatype (1: ID).
	 */
	public int getValueKind()
	{
		// An attribute with no datatype yet reports 0, which is never the ID kind 1.
		return getBaseType() == null ? 0 : getBaseType().getTokenizedType();
	}

	public int getUseKind()
	{
		return useKind;
	}

	/**
	 * The value is stored unchecked. The class comment lists 0 to 4 as the use kinds.
	 */
	public void setUseKind(int value)
	{
		useKind = value;
	}

	public boolean isExternal()
	{
		return external;
	}

	public void setExternal(boolean value)
	{
		external = value;
	}
}
