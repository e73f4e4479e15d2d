package com.aspose.barcode.internal.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The handlers subscribed to an event, in subscription order; subclasses install one handler
 * that calls every item.
 */
public class HandlerList<T>
{
	/**
	 * Copy-on-write, so handlers may subscribe or leave while items is iterated.
	 */
	public final List<T> items = new CopyOnWriteArrayList<T>();

	public void add(T handler)
	{
		items.add(handler);
	}

	public void remove(T handler)
	{
		items.remove(handler);
	}
}
