/*
 * Fans one onPage call out to every PageHandler in the owner's handler list, each getting the same
 * sender and event object.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.runtime.EventList;

import java.util.Iterator;

// Forwards each page to every handler registered with the owner.
class CompositePageHandler extends PageHandler
{
	final EventList<PageHandler> owner;

	CompositePageHandler(EventList<PageHandler> owner)
	{
		this.owner = owner;
	}

	@Override
	public void onPage(Object sender, PrintPageEvent args)
	{
		// Handlers run in list order, and one that throws stops the remaining ones.
		for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();)
		{
			PageHandler l = (PageHandler)iterator.next();
			l.onPage(sender, args);
		}
	}
}
