/*
 * Bundles a source image, its data options and the bounds to work on, together with a list of TIFF
 * data entries of its own. The constructor rejects a null image or null options, and falls back to
 * the image's bounds when the given bounds are empty. selectEntries merges the option tags with
 * the own entries into a new list, letting one side take precedence for each tag ID. A second
 * options object, the tag writer, is only stored and returned, and the stage hooks do nothing in
 * this class.
 */
package com.aspose.barcode.internal.pixelsource;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.imaging.AsyncPredicate;
import com.aspose.barcode.internal.imaging.Enumerable;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.tiff6.TiffDataType;

import java.util.Iterator;

public class PixelSource
{
	private RasterImage2 image;

	private DataOptions options;

	/**
	 * Holds the working bounds. getImageSize returns this object itself, so a caller who changes
	 * it changes this source's bounds.
	 */
	private Bounds pixelCache = new Bounds();

	private ObjectList<TiffDataType> entries;

	private DataOptions tagWriter;


	protected PixelSource(RasterImage2 image, DataOptions options, Bounds bounds)
	{
		if (image == null)
			throw new ArgumentNullException("imageToLoadPixelsFrom");
		if (options == null)
			throw new ArgumentNullException("options");
		this.image = image;
		this.options = options;
		bounds.copyTo(this.pixelCache);
		// entries starts as an empty list and setEntries refuses null, so the field is never null.
		this.entries = new ObjectList<TiffDataType>();
		// When the given bounds are empty, the image's bounds are written over them, so an empty
		// request means the whole image.
		if (this.pixelCache.isEmpty())
		{
			image.getBounds().copyTo(this.pixelCache);
		}

	}


	public final RasterImage2 getImage()
	{
		return image;
	}


	public final DataOptions getSourceOptions()
	{
		return options;
	}

	/**
	 * The options the stage hooks add their entries to.
	 */
	public final DataOptions getTagWriter()
	{
		// Returns null until setTagWriter is called, because the constructor does not set it.
		return tagWriter;
	}

	public final void setTagWriter(DataOptions value)
	{
		tagWriter = value;
	}


	public final Bounds getImageSize()
	{
		return pixelCache;
	}


	public ObjectList<TiffDataType> getEntries()
	{
		return entries;
	}

	public void setEntries(ObjectList<TiffDataType> value)
	{
		if (value == null)
			throw new ArgumentNullException("value");
		entries = value;
	}


	// Merges the option entries with the own entries; the side not listed first only adds tags the other lacks.
	public ObjectList<TiffDataType> selectEntries(boolean entriesFirst)
	{
		// Suppose the option tags have IDs 256 and 257 and the own entries have IDs 257 and 258.
		// With false the result is option 256, option 257, own 258; with true it is own 257, own
		// 258, option 256. Duplicates within one side are all kept.
		ObjectList<TiffDataType> result = new ObjectList<TiffDataType>();
		TiffDataType[] optionEntries = (options.getTags());
		if (!entriesFirst)
		{
			for (TiffDataType optionEntry : optionEntries)
			{
				result.add(optionEntry);
			}

			Iterator iterator = entries.iterator();
			TiffDataType entry;
			try
			{
				while (iterator.hasNext())
				{
					entry = (TiffDataType) iterator.next();
					if (!options.hasTag(entry.getTagId()))
					{
						result.add(entry);
					}
				}
			}
			finally
			{
				// Disposing in finally releases a closeable iterator even when the loop throws.
				if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
					((CloseableIterator) iterator).dispose();
			}

		}
		else
		{
			Iterator iterator = entries.iterator();
			try
			{
				while (iterator.hasNext())
				{
					TiffDataType entry = (TiffDataType) iterator.next();
					result.add(entry);
				}
			}
			finally
			{
				if (BitUtil.isInstanceOf(iterator, CloseableIterator.class))
					((CloseableIterator) iterator).dispose();
			}
			for (TiffDataType optionEntry : optionEntries)
			{
				// The ID is held in a one-element final array so the anonymous predicate can read
				// it.
				final int[] tagId = new int[]{optionEntry.getTagId()};

				// This scans every own entry once per option tag, so the cost grows with the
				// product of the two counts. An own entry blocks an option tag only when their IDs
				// match.
				TiffDataType[] matches = Enumerable.filterToArray(TiffDataType.class, entries, new AsyncPredicate<TiffDataType>()
				{
					@Override
					public boolean accept(TiffDataType item)
					{
						return item.getTagId() == tagId[0];
					}
				});
				// A null result from the filter is treated as no match.
				if (matches == null || matches.length == 0)
				{
					result.add(optionEntry);
				}
			}
		}


		return result;
	}


	/**
	 * Each stageHook method is public, non-final and empty, so calling one on this class has no
	 * effect; a subclass may override any of them.
	 */
	public void stageHook01()
	{
	}

	public void stageHook02()
	{
	}

	public void stageHook03()
	{
	}

	public void stageHook04()
	{
	}

	public void stageHook05()
	{
	}

	public void stageHook06()
	{
	}

	public void stageHook07()
	{
	}

	public void stageHook08()
	{
	}

	public void stageHook09()
	{
	}

	public void stageHook10()
	{
	}

	public void stageHook11()
	{
	}

	public void stageHook12()
	{
	}

	public void stageHook13()
	{
	}

	public void stageHook14()
	{
	}

	public void stageHook15()
	{
	}

	public void stageHook16()
	{
	}

	public void stageHook17()
	{
	}

	public void stageHook18()
	{
	}

	public void stageHook19()
	{
	}

	public void stageHook20()
	{
	}

	public void stageHook21()
	{
	}

	public void stageHook22()
	{
	}

	public void stageHook23()
	{
	}

	public void stageHook24()
	{
	}

	public void stageHook25()
	{
	}

	public void stageHook26()
	{
	}

	public void stageHook27()
	{
	}

	public void stageHook28()
	{
	}

	public void stageHook29()
	{
	}

	public void stageHook30()
	{
	}

	public void stageHook31()
	{
	}

	public void stageHook32()
	{
	}

	public void stageHook33()
	{
	}

	public void stageHook34()
	{
	}

	public void stageHook35()
	{
	}

	public void stageHook36()
	{
	}

	public void stageHook37()
	{
	}

	public void stageHook38()
	{
	}

	public void stageHook39()
	{
	}

	public void stageHook40()
	{
	}

	public void stageHook41()
	{
	}

	public void stageHook42()
	{
	}

	public void stageHook43()
	{
	}

	public void stageHook44()
	{
	}

	public void stageHook45()
	{
	}

	public void stageHook46()
	{
	}

	public void stageHook47()
	{
	}

	public void stageHook48()
	{
	}

	public void stageHook49()
	{
	}

	public void stageHook50()
	{
	}

	public void stageHook51()
	{
	}

	public void stageHook52()
	{
	}

	public void stageHook53()
	{
	}

	public void stageHook54()
	{
	}

	public void stageHook55()
	{
	}

	public void stageHook56()
	{
	}

	public void stageHook57()
	{
	}

	public void stageHook58()
	{
	}

	public void stageHook59()
	{
	}

	public void stageHook60()
	{
	}

	public void stageHook61()
	{
	}

	public void stageHook62()
	{
	}

	public void stageHook63()
	{
	}

	public void stageHook64()
	{
	}

	public void stageHook65()
	{
	}

	public void stageHook66()
	{
	}

	public void stageHook67()
	{
	}

	public void stageHook68()
	{
	}

	public void stageHook69()
	{
	}

	public void stageHook70()
	{
	}

	public void stageHook71()
	{
	}

	public void stageHook72()
	{
	}

	public void stageHook73()
	{
	}

	public void stageHook74()
	{
	}

	public void stageHook75()
	{
	}

	public void stageHook76()
	{
	}

	public void stageHook77()
	{
	}

	public void stageHook78()
	{
	}

	public void stageHook79()
	{
	}

	public void stageHook80()
	{
	}

	public void stageHook81()
	{
	}

	public void stageHook82()
	{
	}

	public void stageHook83()
	{
	}

	public void stageHook84()
	{
	}

	public void stageHook85()
	{
	}

	public void stageHook86()
	{
	}

	public void stageHook87()
	{
	}

	public void stageHook88()
	{
	}

	public void stageHook89()
	{
	}

	public void stageHook90()
	{
	}
}
