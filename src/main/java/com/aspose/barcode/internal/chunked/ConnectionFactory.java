/*
 * Builds a request handle from a URI string, a size limit and a pool key.
 */
package com.aspose.barcode.internal.chunked;

public interface ConnectionFactory
{
	RequestHandle create(String uriString, int maxSize, String poolKey);
}
