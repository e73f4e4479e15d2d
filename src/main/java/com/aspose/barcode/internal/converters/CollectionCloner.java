package com.aspose.barcode.internal.converters;

/**
 * Copies attribute collections whose attribute group references must not be shared.
 */
final class CollectionCloner
{
	private CollectionCloner()
	{
	}

	/**
	 * True when any item is an attribute group reference, i.e. only then is a copy needed; an
	 * empty collection gives false.
	 */
	public static boolean canClone(ItemCollection attributes)
	{
		for (Copyable item : attributes)
		{
			if (item instanceof ReferenceAttribute2)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A new collection in which each attribute group reference is copied; other items are shared.
	 */
	public static ItemCollection cloneCollection(ItemCollection attributes)
	{
		ItemCollection result = new ItemCollection();
		for (Copyable item : attributes)
		{
			// Only group references are copied, so edits to them do not reach the source
			// collection; other items stay shared.
			result.add(item instanceof ReferenceAttribute2 ? item.copy() : item);
		}
		return result;
	}
}
