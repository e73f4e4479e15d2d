/*
 * Validates a listener prefix string and throws on the first rule it breaks; it returns nothing
 * when the prefix passes.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 * Checks listener prefixes: "http://" or "https://", a host, and a path ending in '/'.
 */
final class UriPrefix
{
	private UriPrefix()
	{
	}

	static void check(String uri)
	{
		if (uri == null)
		{
			throw new ArgumentNullException("uriPrefix");
		}
		String lower = uri.toLowerCase();
		// The scheme test ignores case; start is the index just past "://".
		int start = lower.startsWith("http://") ? 7 : lower.startsWith("https://") ? 8 : -1;
		if (start < 0)
		{
			throw new ArgumentException("Only 'http' and 'https' schemes are supported.");
		}
		int slash = uri.indexOf('/', start);
		if (slash == start || uri.length() == start || (slash > 0 && uri.lastIndexOf(':', slash) == start))
		{
			throw new ArgumentException("No host specified.");
		}
		if (slash < 0 || uri.charAt(uri.length() - 1) != '/')
		{
			throw new ArgumentException("The prefix must end with '/'");
		}
	}
}
