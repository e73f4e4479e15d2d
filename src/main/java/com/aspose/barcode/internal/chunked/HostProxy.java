/*
 * Keeps only a host and port: getCredentials always returns null, isBypassed looks at nothing but
 * the URI's host, and the port appears only in toString.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.Uri;

/**
 * The proxy at a host and port; local addresses bypass it.
 */
public class HostProxy implements WebProxy
{
	private final String host;
	private final int port;

	public HostProxy(String host, int port)
	{
		this.host = host;
		this.port = port;
	}

	public boolean isBypassed(Uri uri)
	{
		String h = uri.getHost();
		// Only these exact host strings bypass the proxy; "localhost" is matched ignoring case,
		// the two addresses only as written here.
		return "localhost".equalsIgnoreCase(h) || "127.0.0.1".equals(h) || "[::1]".equals(h);
	}

	public CookieFactory getCredentials()
	{
		return null;
	}

	@Override
	public String toString()
	{
		return "http://" + host + ":" + port + "/";
	}
}
