/*
 * Holds one received request's header collection, which starts empty, together with the context it
 * belongs to.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.mime.HeaderCollection;

/**
 * The request a listener received: its headers.
 */
public final class ListenerRequest
{
	private final AuthContext context;
	private final HeaderCollection headers = new HeaderCollection();

	/**
	 * Package-private, so only code in this package creates requests.
	 */
	ListenerRequest(AuthContext context)
	{
		this.context = context;
	}

	public HeaderCollection getHeaders()
	{
		return headers;
	}
}
