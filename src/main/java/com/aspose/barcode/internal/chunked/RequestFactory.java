package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;

/**
 * Creates the request for a URI whose scheme it is registered for.
 */
public interface RequestFactory
{
	/**
	 * Implementations may throw for a scheme they cannot serve instead of returning a request.
	 */
	WebRequest create(Uri uri);
}
