/*
 * Ties one listener connection to a request and a response that are both built with a reference
 * back to this context. The context also carries a challenge string, a length setting that
 * defaults to 400, and the credentials. applyAuthorization reads the request's Authorization
 * header. When the scheme is basic, it decodes the token into a principal, which getCredentials
 * then returns.
 */
package com.aspose.barcode.internal.chunked;

import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

/** 
 Holds the request, the response and the credentials of a listener connection.

*/
public final class AuthContext
{
	private ListenerRequest request;

	private ListenerResponse response;

	private com.aspose.barcode.internal.security.Principal credentials;

	private ListenerConnection owner;

	private String challenge;

	private int maxLength = 400;

	Listener settings;

	AuthContext(ListenerConnection owner)
	{
		this.owner = owner;
		request = new ListenerRequest(this);
		response = new ListenerResponse(this);
	}

	int getMaxLength()
	{
		return maxLength;
	}	void setMaxLength(int value)
	{
		maxLength = value;
	}

	String getChallenge()
	{
		return challenge;
	}	void setChallenge(String value)
	{
		challenge = value;
	}

	boolean hasChallenge()
	{
		return challenge != null;
	}

	ListenerConnection getOwner()
	{
		return owner;
	}

	/** 
	 Gets the request of this context.

	*/
	public ListenerRequest getRequest()
	{
		return request;
	}

	/** 
	 Gets the response of this context.

	*/
	public ListenerResponse getResponse()
	{
		return response;
	}

	/** 
	 Gets the user credential used for authentication.

	*/
	public com.aspose.barcode.internal.security.Principal getCredentials()
	{
		return credentials;
	}

	void applyAuthorization(int secMode)
	{
		// A mode of 32768 skips header parsing, so any credentials already set stay unchanged.
		if (secMode == 32768)
		{
			return;
		}

		String authValue = request.getHeaders().getValue("Authorization");
		// A header that is missing or shorter than two characters leaves the credentials
		// untouched.
		if (authValue == null || authValue.length() < 2)
		{
			return;
		}
		// Splits at the first space into at most two parts, so "Basic <token>" gives the scheme
		// and the token. The scheme is matched without regard to case.
		String[] array = com.aspose.barcode.internal.arrays.StringUtil.splitCharsN(authValue, new char[]{' '}, 2);

		if (array.length == 2 && com.aspose.barcode.internal.arrays.StringUtil.compareIgnoring(array[0], "basic", true) == 0)
		{
			credentials = parseCredentials(array[1]);
		}
	}

	com.aspose.barcode.internal.security.Principal parseCredentials(String value)
	{
		try
		{
			String username, pwd = null, domain = null;
			int pos = -1;
			// A token that is not valid base64 throws here, and the catch below turns that into a
			// null principal.
			String raw = Encoding.getDefault().getString(ObjectConverter.decodeBase64(value));
			// Splits at the first colon, so "user:pw" gives the username "user" and the password
			// "pw".
			pos = com.aspose.barcode.internal.arrays.StringUtil.indexOfChar(raw, ':');
			pwd = com.aspose.barcode.internal.arrays.StringUtil.substringTail(raw, pos + 1);
			username = com.aspose.barcode.internal.arrays.StringUtil.substring(raw, 0, pos);
			pos = com.aspose.barcode.internal.arrays.StringUtil.indexOfChar(username, '\\');
			if (pos > 0)
			{
				username = com.aspose.barcode.internal.arrays.StringUtil.substringTail(username, pos + 1);
			}
			BasicIdentity networkCred = new BasicIdentity(username, pwd);
			com.aspose.barcode.internal.security.Principal value_ = new com.aspose.barcode.internal.security.GenericPrincipal(networkCred, new String[0]);
			return value_;
		}
		catch (RuntimeException e)
		{
			// malformed credentials yield no principal
		}
		// Reached only when parsing threw a RuntimeException.
		return null;
	}
}
