/*
 * Renders an ellipse record by filling the ellipse that fits inside the inherited bounds
 * rectangle, then outlining the same shape only when the container currently has a pen.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binrecords.RectangleRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.geom.Ellipse2D;

final public class EmfEllipseRecord extends RectangleRecord
{
	@Override
	public int getType()
	{
		return 0x0000002a;
	}

	@Override
	protected void acceptInternal(Container container, Metafile record, int updateFlags)
		throws FormatException
	{
		// The shape is built once and reused, so the fill and the outline cover the same area; the
		// fill comes first so the outline is drawn over it.
		Ellipse2D.Float e = new Ellipse2D.Float(bounds.x, bounds.y, bounds.width, bounds.height);
		container.fillShape(e);

		if (container.hasPen())
		{
			container.drawShape(e);
		}
	}

}
