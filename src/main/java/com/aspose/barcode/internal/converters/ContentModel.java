/*
 * Holds a compiled content model as given: the constructor stores the caller's array and list
 * themselves, so later changes to them show through the getters.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * A compiled content model: its symbols, its items and its kind.
 */
public class ContentModel
{
	private final Object[] symbols;
	private final ObjectList items;
	private final int kind;

	public ContentModel(Object[] symbols, ObjectList items, int kind)
	{
		this.symbols = symbols;
		this.items = items;
		this.kind = kind;
	}

	public final Object[] getSymbols()
	{
		return symbols;
	}

	public final ObjectList getItems()
	{
		return items;
	}

	public final int getKind()
	{
		return kind;
	}
}
