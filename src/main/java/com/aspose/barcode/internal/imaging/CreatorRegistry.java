/*
 * Keeps one shared list of ItemMatcher creators behind a single lock and looks them up by image
 * options. registerCreator accepts only creators whose getLength is a power of two, and
 * getSupportedFormats ORs every creator's value into one bitmask. Lookups scan from the most
 * recently added entry, so a later creator matching the same options wins. findCodecFor wraps
 * findCreator and returns the matching creator's item factory, or null when none matches.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.mathutil.PowerOfTwoUtil;
import com.aspose.barcode.internal.rendering3.CellFactory;
import com.aspose.barcode.internal.rendering3.ItemMatcher;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Contains information about registered creators
 */
public class CreatorRegistry
{

	private static final ObjectList<ItemMatcher> creators = new ObjectList<ItemMatcher>();
	private static java.lang.Object lock = new java.lang.Object();

	/**
	 * Gets the supported by registered creators formats.
	 *
	 * @return The supported formats.
	 * 
	 */
	public static long getSupportedFormats()
	{
		long formats = 0;
		synchronized (lock)
		{
			Iterator creatorIterator = creators.itemIterator();
			try
			{
				while (creatorIterator.hasNext())
				{
					// Example: creators reporting 2 and 8 give 10.
					formats |= ((ItemMatcher)creatorIterator.next()).getLength();
				}
			}
			finally
			{
				if (BitUtil.is(creatorIterator, CloseableIterator.class))
				{
					((CloseableIterator)creatorIterator).dispose();
				}
			}
		}
		return formats;
	}

	public static ItemMatcher[] getCreators()
	{
		return creators.toArray(new ItemMatcher[0]);
	}

	/**
	 * Adds the creator without the power-of-two check that registerCreator applies.
	 */
	public static void addCreator(ItemMatcher creator)
	{
		synchronized (lock)
		{
			creators.addItem(creator);
		}
	}

	/**
	 * Finds the creator corresponding to the image options
	 *
	 * @param imageOptions The image options.
	 * @return The imaging creator. If creator wasn't found, than null would be returned.
	 */
	public static ItemMatcher findCreator(ImageOptionsBase imageOptions)
	{
		if (imageOptions == null)
			throw new ArgumentNullException("imageOptions");

		synchronized (lock)
		{
			// Scanning in reverse makes the newest matching creator win.
			for (int i = creators.size() - 1; i >= 0; i--)
			{
				ItemMatcher creator = creators.getItem(i);
				if (creator.matches(imageOptions))
				{
					return creator;
				}
			}
		}
		return null;
	}

	public static CellFactory findCodecFor(ImageOptionsBase imageOptions)
	{
		CellFactory renderer = null;
		ItemMatcher matcher = findCreator(imageOptions);
		if (matcher != null)
		{
			renderer = matcher.getItemFactory();
		}
		return renderer;
	}

	/**
	 * Registers the creator.
	 *
	 * @param creatorDescriptor The creator descriptor.
	 */
	public static void registerCreator(ItemMatcher creatorDescriptor)
	{
		if (creatorDescriptor == null)
			throw new ArgumentNullException("creatorDescriptor");

		// Requires exactly one format bit: a length of 4 passes, while 6 is rejected with
		// ArgumentException.
		if (!PowerOfTwoUtil.isPowerOfTwo(creatorDescriptor.getLength()))
			throw new ArgumentException("Creator should support only single file format.", "creatorDescriptor");

		synchronized (lock)
		{
			creators.addItem(creatorDescriptor);
		}
	}

	public static void unregisterCreator(ItemMatcher creatorDescriptor)
	{
		if (creatorDescriptor == null)
			throw new ArgumentNullException("creatorDescriptor");

		synchronized (lock)
		{
			creators.removeItem(creatorDescriptor);
		}
	}
  
}
