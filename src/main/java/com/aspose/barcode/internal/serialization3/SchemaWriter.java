package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.converters.SchemaAnnotation;

/**
 * Writes schema objects as elements of the XML schema namespace.
 */
public class SchemaWriter extends ObjectWriter
{
	/**
	 * Writes nothing for a null annotation.
	 */
	public void writeAnnotation(SchemaAnnotation annotation)
	{
		if (annotation == null)
		{
			return;
		}
		// An empty element in the XML schema namespace. Only the id is written, and a null id
		// writes no attribute.
		output.append("<annotation xmlns=\"http://www.w3.org/2001/XMLSchema\"");
		writeAttribute("id", annotation.getObjectId());
		output.append("/>");
	}
}
