/*
 * Holds an optional EXIF IFD offset in a list used as a single slot: empty means no pointer,
 * getPointer throws when empty, and setPointer fills or overwrites the first element.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;

public class ExifIfdPointer
{
	private ObjectList<Long> pointers = new ObjectList<Long>();

	public ExifIfdPointer()
	{
	}

	public ExifIfdPointer(long pointer)
	{
		pointers.add(pointer);
	}

	public final boolean hasPointer()
	{
		return pointers != null && pointers.size() > 0;
	}

	public final long getPointer()
	{
		if (!hasPointer())
			throw new JpegCodeException("There is no pointer to EXIF IFD.");
		return pointers.get(0);
	}

	public final void setPointer(long value)
	{
		if (!hasPointer())
			pointers.add(value);
		else
			pointers.set(0, value);
	}
}
