/*
 * Draws several separate polylines, one per inner array of polyPoints, by handing them all to the
 * container in one call. PolyPoly32RecordBase stores the points and bounds.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;

import java.awt.Point;
import java.awt.Rectangle;

final public class EmfPolyPolyLineRecord extends PolyPoly32RecordBase
{
	public EmfPolyPolyLineRecord()
	{
		super();
	}

	/**
	 * Passes the given point arrays and bounds straight to the base class, which holds them for
	 * drawing.
	 */
	public EmfPolyPolyLineRecord(Point[][] polyPoints, Rectangle bounds)
	{
		super(polyPoints, bounds);
	}

	@Override
	public int getType()
	{
		return 0x00000007;
	}

	@Override
	protected void acceptInternal(Container container, Metafile record, int updateFlags)
		throws FormatException
	{
		container.drawPolyPolyline(polyPoints);
	}
}
