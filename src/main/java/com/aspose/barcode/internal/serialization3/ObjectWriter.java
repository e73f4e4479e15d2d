package com.aspose.barcode.internal.serialization3;

/**
 * Writes objects as XML text, which collects in the writer.
 */
public abstract class ObjectWriter
{
	protected final StringBuilder output = new StringBuilder();

	protected final void writeAttribute(String name, String value)
	{
		if (value != null)
		{
			// & is replaced first, so the &lt; and &quot; added after it are not escaped again. A
			// null value writes no attribute.
			output.append(' ').append(name).append("=\"").append(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")).append('"');
		}
	}
}
