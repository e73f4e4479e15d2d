package com.aspose.barcode.internal.chunked;

/**
 * The connection settings of one server: how many connections may be open to it at once.
 */
public class ServiceEndpoint
{
	private final int connectionLimit;

	/**
	 * The limit is stored unchecked; a zero or negative value is kept as given.
	 */
	public ServiceEndpoint(int connectionLimit)
	{
		this.connectionLimit = connectionLimit;
	}

	public int getConnectionLimit()
	{
		return connectionLimit;
	}
}
