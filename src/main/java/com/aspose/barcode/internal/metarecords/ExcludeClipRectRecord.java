package com.aspose.barcode.internal.metarecords;

import com.aspose.barcode.internal.binrecords.RectangleRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

/**
 * Record of type 29 (EMR_EXCLUDECLIPRECT) that applies its bounds as read, with no
 * normalization, using mode 4, which cuts them out of the clip.
 */
public final class ExcludeClipRectRecord extends RectangleRecord
{
	@Override
    public int getType()
	{
        return 29;
    }

	@Override
	protected void acceptInternal(Container container, Metafile metafile, int flags) throws FormatException
	{
		container.applyRect(bounds, 4);
	}
}
