/*
 * Paints a rectangle with one value: initialize builds a width × height array filled with
 * fillValue and paints it over a copy of the bounds, so an empty region paints an empty array.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.rendering3.Initializer;

class ColorFill implements Initializer
{
	private final RasterImage2 image;
	private final int fillValue;

	ColorFill(RasterImage2 image, int fillValue)
	{
		this.image = image;
		this.fillValue = fillValue;
	}

	@Override
	public final void initialize(Bounds bounds)
	{
		int size = bounds.getHeight() * bounds.getWidth();
		int[] changes = new int[size];
		for (int i = 0; i < changes.length; i++)
		{
			changes[i] = this.fillValue;
		}

		this.image.paint(bounds.copy(), changes);
	}
}
