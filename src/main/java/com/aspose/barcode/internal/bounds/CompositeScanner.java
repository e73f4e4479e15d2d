/*
 * Combines a top-left and a bottom-right scanner over the same image and background to find the
 * box around non-background content. initialize hands the region to AreaProcessor with the
 * top-left scanner first, and the getters read the two scanners' fields. isFound and reset act on
 * both scanners.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.RasterImage2;

public class CompositeScanner extends ScanBase
{
	private final BottomRightScanner bottomRight;
	private final TopLeftScanner topLeft;

	CompositeScanner(RasterImage2 image, int background)
	{
		super(image, background);
		this.bottomRight = new BottomRightScanner(image, background);
		this.topLeft = new TopLeftScanner(image, background);
	}

	@Override
	boolean isFound()
	{
		return this.topLeft.isFound() && this.bottomRight.isFound();
	}

	final int getLeft()
	{
		return this.topLeft.getLeft();
	}

	final int getTop()
	{
		return this.topLeft.getTop();
	}

	final int getRight()
	{
		return this.bottomRight.getRight();
	}

	final int getBottom()
	{
		return this.bottomRight.getBottom();
	}

	@Override
	public void initialize(Bounds bounds)
	{
		AreaProcessor.process(bounds.copy(), this.topLeft);

		// The bottom-right pass is skipped when nothing was found, or when the first hit already
		// sits on the region's last row and last column.
		if (this.topLeft.isFound() &&
			(getLeft() < bounds.getY() + bounds.getHeight() - 1 ||
					getTop() < bounds.getX() + bounds.getWidth() - 1))
		{
			AreaProcessor.process(bounds.copy(), this.bottomRight);
		}
	}

	@Override
	void reset()
	{
		this.topLeft.reset();
		this.bottomRight.reset();
	}
}
