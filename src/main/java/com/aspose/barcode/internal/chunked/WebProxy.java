package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;

/**
 * A proxy that requests go through, unless it is bypassed for their URI.
 */
public interface WebProxy
{
	boolean isBypassed(Uri uri);

	/**
	 * May return null when no credentials are needed, as both shown implementations do.
	 */
	CookieFactory getCredentials();
}
