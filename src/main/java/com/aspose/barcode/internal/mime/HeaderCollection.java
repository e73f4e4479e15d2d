package com.aspose.barcode.internal.mime;

import com.aspose.barcode.internal.namedcollections.NameValueCollection;

/**
 * Message headers, by name.
 */
public class HeaderCollection extends NameValueCollection
{
	/**
	 * Adds a "Name: value" line; a line without a colon is added with an empty value.
	 */
	public void addHeaderLine(String line)
	{
		// Only the first colon splits, so "X: a:b" gives the name X and the value "a:b".
		int colon = line.indexOf(':');
		if (colon < 0)
		{
			add(line.trim(), "");
		}
		else
		{
			add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
		}
	}
}
