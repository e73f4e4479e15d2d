package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.rendering3.ItemCollection;

/** 
 Represents a color palette of argb32 entries.
*/
public final class ArgbPalette implements ItemCollection
{
	/**
	 * The caller's array is kept as given, so later changes to it are seen by this palette and by
	 * a lookup that is already built.
	 */
	private final int[] entries;
	/**
	 * Built lazily on the first lookup or indexOf and never rebuilt, so it reflects the entries at
	 * that moment.
	 */
	private PaletteMapper lookup;
	private final boolean hasAlpha;

	public ArgbPalette(int[] argb32Entries, boolean hasAlpha)
	{
		if (argb32Entries == null)
		{
			throw new ArgumentNullException("argb32Entries");
		}
		this.entries = argb32Entries;
		this.lookup = null;
		this.hasAlpha = hasAlpha;
	}

	public ArgbPalette(int[] argb32Entries)
	{
		this(argb32Entries, false);
	}

	public ArgbPalette(ArgbColor[] entries, boolean hasAlpha)
	{
		this(ColorUtils2.toArgbArray(entries), hasAlpha);
	}

	public ArgbPalette(ArgbColor[] entries)
	{
		this(entries, false);
	}

	/** 
	 Gets the entries count of the palette.
	*/
	@Override
	public final int size()
	{
		return entries.length;
	}

	/** 
	 Gets a copy of the argb32 colors in the palette.
	*/
	@Override
	public final int[] getIndices()
	{
		// Returns a copy so callers cannot modify the palette's entries through the returned
		// array.
		int[] array = new int[this.entries.length];
		System.arraycopy(this.entries, 0, array, 0, this.entries.length);
		return array;
	}

	/** 
	 Gets the colors in the palette.
	*/
	@Override
	public final ArgbColor[] getItems()
	{
		ArgbColor[] items = (ArgbColor[])SystemArray.unwrap(SystemArray.createArray(BitUtil.typeOf(ArgbColor.class), entries.length));
		for (int idx = 0; idx < items.length; idx++)
		{
			// Each new element is filled by copying a freshly built colour into it, so the array
			// must already hold instances.
			ArgbColor.fromArgb(this.entries[idx]).copyTo(items[idx]);
		}
		return items;
	}

	/** 
	 Gets a value indicating whether the palette has alpha transparency values.
	*/
	@Override
	public final boolean isEmpty()
	{
		// Returns the alpha flag rather than whether the palette has no entries; copyOf relies on
		// this meaning.
		return hasAlpha;
	}

	/** 
	 Creates a copy of <see cref="ItemCollection"/> containing the included colors.
	 
	 @param sourcePalette The source <see cref="ItemCollection"/>.
	 @param hasAlpha Indicates whether the created palette has alpha transparency values.
	 @return The created palette.
	*/
	public static ArgbPalette copyOf(ItemCollection sourcePalette, boolean hasAlpha)
	{
		// A null source yields null rather than throwing.
		ArgbPalette palette = null;
		if (sourcePalette != null)
		{
			int[] array = new int[sourcePalette.size()];
			SystemArray.wrap(sourcePalette.getIndices()).copyTo(SystemArray.wrap(array), 0);
			palette = new ArgbPalette(array, hasAlpha);
		}
		return palette;
	}
	/** 
	 Creates a copy of <see cref="ItemCollection"/> containing the included colors.
	 
	 @param sourcePalette The source <see cref="ItemCollection"/>.
	 @return The created palette.
	*/

	public static ArgbPalette copyOf(ItemCollection sourcePalette)
	{
		// Keeps the alpha flag of the source, which is read through isEmpty.
		return copyOf(sourcePalette, sourcePalette != null ? sourcePalette.isEmpty() : false);
	}


	/** 
	 Gets the most similar Color index to specified Color stored in the palette.
	 
	 @param argb32Color The argb32Color input value to find.
	 @return The most similar Color index.
	*/
	@Override
	public final int lookup(int argb32Color)
	{
		ensureLookup();
		return lookup.findClosestEntry(argb32Color);
	}
	/** 
	 Gets the index of specified Color in the palette. 
	 
	 @param color The input Color to find.
	 @return The index of specified Color in the palette or a color with minimal difference.
	*/

	@Override
	public final int indexOf(ArgbColor color)
	{
		ensureLookup();
		return lookup.findClosestEntry(color.toArgb());
	}


	/** 
	 Gets the argb32 color by the specified entry.
	 
	 @param entry The specified entry.
	 @return The argb32 color.
	*/
	@Override
	public final int valueAt(int entry)
	{
		// Valid entries run from 0 to size() - 1; anything else throws.
		if (entry < this.entries.length && entry >= 0)
		{
			return this.entries[entry];
		}
		throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
	}
	
	/** 
	 Gets the Color by the specified entry.
	 
	 @param entry The specified entry.
	 @return The Color.
	*/

	@Override
	public final ArgbColor itemAt(int entry)
	{
		return ArgbColor.fromArgb(valueAt(entry));
	}

	private void ensureLookup()
	{
		if (this.lookup != null)
		{
			return;
		}
		this.lookup = new PaletteMapper(this.entries);
	}
}
