/*
 * Plain getters and setters hold the request URI, proxy, credentials and connection-sharing flag
 * of one request. Only the proxy and credentials can also be set through the WebRequest overrides.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;

// Stand-in for an HTTP request: it keeps what the connection pool asks for; nothing is sent.
public class HttpRequest extends WebRequest
{
	private final Uri requestUri;
	/**
	 * Evaluated once for each instance when it is built; setProxy replaces it with any value, null
	 * included.
	 */
	private WebProxy proxy = WebRequest.getDefaultProxy();
	private CookieFactory credentials;
	/**
	 * Stays false until setConnectionSharing is called.
	 */
	private boolean connectionSharing;

	public HttpRequest(Uri uri)
	{
		this.requestUri = uri;
	}

	@Override
	public Uri getRequestUri()
	{
		return requestUri;
	}

	@Override
	public WebProxy getProxy()
	{
		return proxy;
	}

	@Override
	public void setProxy(WebProxy value)
	{
		proxy = value;
	}

	@Override
	public CookieFactory getCredentials()
	{
		return credentials;
	}

	@Override
	public void setCredentials(CookieFactory value)
	{
		credentials = value;
	}

	public boolean isConnectionSharing()
	{
		return connectionSharing;
	}

	public void setConnectionSharing(boolean value)
	{
		connectionSharing = value;
	}
}
