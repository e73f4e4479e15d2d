/*
 * Integer constants for SMTP connection modes, registered with EnumBase under the names None,
 * Connect and ConnectToUnrestrictedPort; the class can't be instantiated, so only the int values
 * are used.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.arrays.EnumBase;

/** 
 SMTP 连接模式。
*/
public final class SmtpConnectionMode extends EnumBase
{
	private SmtpConnectionMode()
	{
	}

	public static final int NONE = 0;
	public static final int CONNECT = 1;
	public static final int CONNECT_TO_UNRESTRICTED_PORT = 2;

	static
	{
		EnumBase.register(new EnumBase.EnumRegistration(SmtpConnectionMode.class, Integer.class) {
			{
				addConstant("None", NONE);
				addConstant("Connect", CONNECT);
				addConstant("ConnectToUnrestrictedPort", CONNECT_TO_UNRESTRICTED_PORT);
			}
		});
	}
}
