package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.xml2.QualifiedName;

/**
 * A declaration of a schema: its qualified name, the prefix it was written with and its datatype.
 */
public abstract class SchemaTypeBase
{
	/**
	 * Starts as EMPTY so getTypeName has a name to read when the no-argument constructor is used.
	 */
	private QualifiedName qualifiedName = QualifiedName.EMPTY;
	private String prefix;
	private Datatype baseType;

	protected SchemaTypeBase()
	{
	}

	protected SchemaTypeBase(QualifiedName qualifiedName, String prefix)
	{
		this.qualifiedName = qualifiedName;
		this.prefix = prefix;
	}

	public final QualifiedName getQualifiedName()
	{
		return qualifiedName;
	}

	public final String getTypeName()
	{
		return qualifiedName.getName();
	}

	/**
	 * Null until set.
	 */
	public final Datatype getBaseType()
	{
		return baseType;
	}

	public final void setBaseType(Datatype value)
	{
		baseType = value;
	}
}
