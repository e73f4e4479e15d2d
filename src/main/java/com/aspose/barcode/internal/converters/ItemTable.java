package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * The items of a content model as seen from one symbol table.
 */
public class ItemTable
{
	/**
	 * The list is kept as given, not copied, together with the table it belongs to.
	 */
	private final ObjectList items;
	private final SymbolTable owner;

	public ItemTable(ObjectList items, SymbolTable owner)
	{
		this.items = items;
		this.owner = owner;
	}
}
