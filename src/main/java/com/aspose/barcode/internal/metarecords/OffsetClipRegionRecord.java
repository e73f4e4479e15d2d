/*
 * Gives a point record type code 26 and, when accepted, moves the container's clip by the stored
 * point through Container.translateClip.
 */
package com.aspose.barcode.internal.metarecords;

import com.aspose.barcode.internal.binrecords.PointRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Record of type 26 that offsets the container's clip region by the stored point.
 */
public final class OffsetClipRegionRecord extends PointRecord
{
	
	@Override
	public int getType()
	{
		return 26;
	}

	@Override
	protected void acceptInternal(Container container, Metafile metafile, int flags) throws FormatException
	{
		// location comes from PointRecord; x and y are passed as the horizontal and vertical
		// offset.
		container.translateClip(location.x, location.y);
	}
}
