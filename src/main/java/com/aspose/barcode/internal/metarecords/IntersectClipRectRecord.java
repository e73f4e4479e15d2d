/*
 * Reads a type 30 rectangle record, makes a copy of its bounds with any negative width or height
 * flipped to positive, and then applies that rectangle to the container with mode 1. read must run
 * before acceptInternal, or clipBounds is still null.
 */
package com.aspose.barcode.internal.metarecords;

import com.aspose.barcode.internal.binrecords.RectangleRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Rectangle;
import java.io.IOException;

/**
 Rectangle record whose bounds are normalized to a non-negative width and height.
 */
public final class IntersectClipRectRecord extends RectangleRecord
{
	/**
	 * Holds bounds itself when neither extent is negative, otherwise a normalized copy, so bounds
	 * stays as read.
	 */
	Rectangle clipBounds;

	@Override
	public void read(byte [] value, int startIndex, int length) throws FormatException, IOException
	{
		super.read(value, startIndex, length);

		if (bounds.width < 0)
		{
			clipBounds = new Rectangle(bounds);
			// Example: x=10, width=-4 gives x=6, width=4, which covers the same span.
			clipBounds.x += clipBounds.width;
			clipBounds.width = - clipBounds.width;
		}

		if(bounds.height < 0)
		{
			// Reuse the copy made for a negative width, so both flips land on one rectangle.
			if(clipBounds == null)
				clipBounds = new Rectangle(bounds);

			clipBounds.y += clipBounds.height;
			clipBounds.height = - clipBounds.height;
		}

		if (clipBounds == null)
			clipBounds = bounds;
	}

	@Override
	public int getType()
	{
		return 30;
	}

	@Override
	protected void acceptInternal(Container container, Metafile metafile, int flags) throws FormatException
	{
		container.applyRect(clipBounds, 1);
	}
}
