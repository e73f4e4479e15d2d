/*
 * Factory registered for the http and https prefixes; it builds an HttpRequest for the given URI.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;

class RequestCreator implements RequestFactory
{
    @Override
    public WebRequest create(Uri uri)
    {
        return new HttpRequest(uri);
    }
}
