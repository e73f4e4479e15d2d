/*
 * Fans one completion out to every handler held in the owning list, in iteration order and on the
 * calling thread. A handler that throws stops the later ones from running.
 */
package com.aspose.barcode.internal.smtp;

import com.aspose.barcode.internal.asyncops.OperationResult;

import java.util.Iterator;

// Passes every invocation on to each handler of the owning list.
class CompositeEventHandler extends AsyncEventHandler
{
	CompositeEventHandler(CompletedHandlerList handlers)
	{
		owner = handlers;
	}

	final CompletedHandlerList owner;

	@Override
	public void invoke(Object sender, OperationResult result)
	{
		Iterator iterator = owner.items.iterator();

		while (iterator.hasNext())
		{
			AsyncEventHandler handler = (AsyncEventHandler)iterator.next();
			handler.invoke(sender, result);
		}

	}
}
