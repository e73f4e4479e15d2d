package com.aspose.barcode.internal.chunked;

/**
 * One client connection of a listener; its context holds the request being served.
 */
class ListenerConnection
{
	/**
	 * The context is created together with this connection, so each connection has exactly one.
	 */
	private final AuthContext context = new AuthContext(this);

	AuthContext getContext()
	{
		return context;
	}
}
