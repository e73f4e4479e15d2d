package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

// Stand-in creator for "file" URIs: file requests are not supported.
class FileRequestCreator implements RequestFactory
{
	/**
	 * Always throws, so every request for a scheme this is registered for fails.
	 */
	public WebRequest create(Uri uri)
	{
		throw new NotSupportedException("file requests are not supported: " + uri);
	}
}
