package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.text.WhiteSpace;

/**
 * A schema type; its datatype gives the values of its simple content.
 */
public class SchemaComponent extends IdentifiedElement
{
	private Datatype datatype;

	public final Datatype getDatatype()
	{
		return datatype;
	}

	public final void setDatatype(Datatype value)
	{
		datatype = value;
	}

	/**
	 * Always DEFAULT here. A subclass may override it to give its own white space handling.
	 */
	public WhiteSpace getWhiteSpace()
	{
		return WhiteSpace.DEFAULT;
	}
}
