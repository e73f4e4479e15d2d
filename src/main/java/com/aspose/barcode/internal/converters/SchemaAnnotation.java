package com.aspose.barcode.internal.converters;

/**
 * The annotation element of a schema object.
 */
public class SchemaAnnotation extends Copyable
{
	private String id;

	/**
	 * The id is stored and returned as given, and is null until set.
	 */
	@Override
	public String getObjectId()
	{
		return id;
	}

	@Override
	public void setObjectId(String value)
	{
		id = value;
	}
}
