/*
 * Parses and checks an address once in the constructor; toString rebuilds the quoted form from the
 * two stored parts.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 * An e-mail address, with an optional display name: "Name <user@host>" or "user@host".
 */
public class MailAddress
{
	private final String address;
	private final String displayName;

	public MailAddress(String address)
	{
		if (address == null)
		{
			throw new ArgumentNullException("address");
		}
		String s = address.trim();
		// The last '<' starts the address: for "Sales" <s@host> the address is s@host and the
		// display name is Sales, with its quotes removed.
		int lt = s.lastIndexOf('<');
		if (lt >= 0 && s.endsWith(">"))
		{
			this.address = s.substring(lt + 1, s.length() - 1).trim();
			this.displayName = s.substring(0, lt).trim().replace("\"", "");
		}
		else
		{
			this.address = s;
			this.displayName = "";
		}
		// An address with no '@', or one starting with it as in @host, is rejected.
		if (this.address.indexOf('@') <= 0)
		{
			throw new IllegalArgumentException("The specified string is not in the form required for an e-mail address.");
		}
	}

	@Override
	public String toString()
	{
		return displayName.length() == 0 ? address : "\"" + displayName + "\" <" + address + ">";
	}
}
