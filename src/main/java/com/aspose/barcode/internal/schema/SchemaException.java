package com.aspose.barcode.internal.schema;

import com.aspose.barcode.internal.converters.Copyable;
import com.aspose.barcode.internal.exceptions3.XmlException;

/**
 * An error in a schema or in a value checked against it; may name the schema object at fault.
 */
public class SchemaException extends XmlException
{
	private Copyable sourceObject;

	public SchemaException(String message, String arg)
	{
		super(message, arg);
	}

	public SchemaException(String message, RuntimeException innerException)
	{
		super(message, innerException);
	}

	/**
	 * The message arguments are null, so only the message is kept; the schema object at fault can
	 * be read back from getSourceObject.
	 */
	public SchemaException(String message, Copyable sourceObject)
	{
		super(message, (String[]) null);
		this.sourceObject = sourceObject;
	}

	public final Copyable getSourceObject()
	{
		return sourceObject;
	}
}
