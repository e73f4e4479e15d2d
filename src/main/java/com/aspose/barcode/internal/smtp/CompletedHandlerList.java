package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.events.HandlerList;

// Handler list of an SmtpClient; on creation it installs a handler that calls every listed handler.
class CompletedHandlerList extends HandlerList<AsyncEventHandler>
{
	final SmtpClient outer;

	/**
	 * Creating the list replaces the client's completedHandler with a composite over this list.
	 */
	CompletedHandlerList(SmtpClient client)
	{
		outer = client;
		outer.completedHandler = new CompositeEventHandler(this);
	}
}
