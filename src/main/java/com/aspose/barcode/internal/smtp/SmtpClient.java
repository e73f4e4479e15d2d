package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.events.HandlerList;

// Stand-in for an SMTP client: holds its send-completed handlers; no mail is sent.
public class SmtpClient
{
	AsyncEventHandler completedHandler;
	/**
	 * The handler list is created with a reference to this client.
	 */
	public final HandlerList<AsyncEventHandler> completedHandlers = new CompletedHandlerList(this);
}
