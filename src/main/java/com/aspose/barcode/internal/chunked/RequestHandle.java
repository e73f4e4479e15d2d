package com.aspose.barcode.internal.chunked;

/**
 * A user name, password and domain given to a server or proxy that asks for them.
 */
public class RequestHandle
{
	private final String userName;
	private final String password;
	private final String domain;

	/**
	 * No value is checked; a null, the domain included, is kept as given.
	 */
	public RequestHandle(String userName, String password, String domain)
	{
		this.userName = userName;
		this.password = password;
		this.domain = domain;
	}

	public String getUserName()
	{
		return userName;
	}

	public String getPassword()
	{
		return password;
	}

	public String getDomain()
	{
		return domain;
	}
}
