/*
 * Fans one execute call out to every PrintTask in the owner's handler list.
 */
package com.aspose.barcode.internal.printing2;

import com.aspose.barcode.internal.runtime.EventList;

import java.util.Iterator;

// Forwards each call to every listener registered with the owner.
class CompositeListener extends PrintTask
{
	final EventList<PrintTask> owner;

	CompositeListener(final EventList<PrintTask> owner)
	{
		this.owner = owner;
	}

	@Override
	public void execute(Object sender, Page page)
	{
		// Reads owner.handlers on each call, so tasks registered later are reached; an exception
		// from one task stops the rest.
		for (Iterator iterator = owner.handlers.iterator(); iterator.hasNext();)
		{
			PrintTask l = (PrintTask)iterator.next();
			l.execute(sender, page);
		}
	}
}
