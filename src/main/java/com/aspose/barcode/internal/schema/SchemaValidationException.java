package com.aspose.barcode.internal.schema;

/**
 * A value that fails the facets or the lexical rules of its schema datatype.
 */
public class SchemaValidationException extends SchemaException
{
	/**
	 * Takes the same message forms as SchemaException, and never records a source object.
	 */
	public SchemaValidationException(String message, String arg)
	{
		super(message, arg);
	}

	public SchemaValidationException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}
}
