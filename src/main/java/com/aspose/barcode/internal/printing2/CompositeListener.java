package com.aspose.barcode.internal.printing2;

import java.util.Iterator;

// Forwards each call to every listener registered with the owner.
class CompositeListener extends PrintTask
{
	final PrintEventSource$1 owner;

	CompositeListener(final PrintEventSource$1 owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute(Object sender, Page page)
	{
		// Listeners run in list order on the calling thread; an exception stops the rest.
		for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();)
		{
			PrintTask l = (PrintTask)iterator.next();
			l.execute(sender, page);
		}
	}
}
