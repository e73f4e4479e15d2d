package com.aspose.barcode.internal.chunked;

/**
 * The response a listener sends back for the request of the same context.
 */
public final class ListenerResponse
{
	private final AuthContext context;

	/**
	 * Bound to one context for the response's whole life.
	 */
	ListenerResponse(AuthContext context)
	{
		this.context = context;
	}
}
