/*
 * Pairs a pen with a path; the pen's brush becomes the fill request's brush.
 */
package com.aspose.barcode.internal.drawing;

import com.aspose.barcode.internal.drawing3.Pen;
import com.aspose.barcode.internal.drawing4.GraphicsPath;

class PathItem extends FillRequest
{
	Pen pen;
	
	protected PathItem(Pen pen, GraphicsPath path)
	{
		super(pen.getBrush(), path);
		this.pen = pen;
	}

}
