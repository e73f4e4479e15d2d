/*
 * Holds the image and background color that the scanners share; subclasses record extents in
 * initialize, report them through isFound and clear them with reset.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.rendering3.Initializer;

abstract class ScanBase implements Initializer
{
	protected final RasterImage2 image;
	protected final int background;

	protected ScanBase(RasterImage2 image, int background)
	{
		this.image = image;
		this.background = background;
	}

	abstract boolean isFound();

	@Override
	public abstract void initialize(Bounds bounds);

	abstract void reset();
}
