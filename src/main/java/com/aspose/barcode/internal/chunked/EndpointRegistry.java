/*
 * Keeps one process-wide map from URI prefix to owning Listener, and every method synchronizes on
 * the class. Registering a prefix again for its current owner is allowed, while any other owner
 * gets IllegalStateException. addListener registers all of a listener's prefixes as a unit: on
 * failure it drops every prefix that listener holds, including ones it held before the call, and
 * then rethrows.
 */
package com.aspose.barcode.internal.chunked;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Which listener serves each URI prefix; a prefix belongs to one listener at a time.
 */
final class EndpointRegistry
{
	private static final Map<String, Listener> prefixes = new HashMap<String, Listener>();

	private EndpointRegistry()
	{
	}

	static synchronized void addPrefix(String prefix, Listener listener)
	{
		Listener owner = prefixes.get(prefix);
		if (owner != null && owner != listener)
		{
			throw new IllegalStateException("Prefix already in use: " + prefix);
		}
		prefixes.put(prefix, listener);
	}

	static synchronized void addListener(Listener listener)
	{
		try
		{
			for (Object prefix : listener.getPrefixes())
			{
				addPrefix((String) prefix, listener);
			}
		}
		catch (RuntimeException e)
		{
			removeListener(listener);
			throw e;
		}
	}

	static synchronized void removePrefix(String prefix, Listener listener)
	{
		if (prefixes.get(prefix) == listener)
		{
			prefixes.remove(prefix);
		}
	}

	static synchronized void removeListener(Listener listener)
	{
		for (Iterator<Listener> it = prefixes.values().iterator(); it.hasNext(); )
		{
			if (it.next() == listener)
			{
				it.remove();
			}
		}
	}
}
