package com.aspose.barcode.internal.chunked;

/**
 * The user name and password sent with basic authentication.
 */
public class BasicIdentity
{
	private final String name;
	private final String password;

	/**
	 * Neither value is checked; a null name or password is kept as given.
	 */
	public BasicIdentity(String name, String password)
	{
		this.name = name;
		this.password = password;
	}

	public String getName()
	{
		return name;
	}

	public String getPassword()
	{
		return password;
	}
}
