/*
 * Builds a request handle from a URI and a header string.
 */
package com.aspose.barcode.internal.chunked;

public interface CookieFactory
{
	RequestHandle create(com.aspose.barcode.internal.arrays.Uri uri, String header);
}
