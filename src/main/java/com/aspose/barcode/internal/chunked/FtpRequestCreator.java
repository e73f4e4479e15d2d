package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;

// Stand-in creator for "ftp" URIs: ftp requests are not supported; no connection is made.
class FtpRequestCreator implements RequestFactory
{
	/**
	 * Always throws, so every request for a scheme this is registered for fails at once.
	 */
	public WebRequest create(Uri uri)
	{
		throw new NotSupportedException("ftp requests are not supported: " + uri);
	}
}
