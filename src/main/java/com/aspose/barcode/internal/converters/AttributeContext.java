package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * The symbols of a content model: each is a namespace and the particle it stands for. exactMatch
 * stays true while every symbol matches one particle only.
 */
public class AttributeContext
{
	private final ObjectList<String> namespaces = new ObjectList<String>();
	private final ObjectList<Object> particles = new ObjectList<Object>();
	private boolean exactMatch = true;

	/**
	 * The symbols whose namespace the set allows.
	 */
	public final ObjectList lookup(NamespaceSet set)
	{
		// Returns symbol indices in insertion order; they are the indices getAt takes.
		ObjectList<Integer> symbols = new ObjectList<Integer>();
		for (int i = 0; i < namespaces.size(); i++)
		{
			if (set.allows(namespaces.get(i)))
			{
				symbols.add(i);
			}
		}
		return symbols;
	}

	public final Object getAt(int symbol)
	{
		return particles.get(symbol);
	}

	public final void setExactMatch(boolean value)
	{
		exactMatch = value;
	}
}
