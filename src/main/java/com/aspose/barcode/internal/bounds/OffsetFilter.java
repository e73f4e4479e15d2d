/*
 * Shifts the pixels of a region by two offsets and paints fillValue over the strips the shift
 * leaves behind. initialize reads the region and paints that data at the region moved back by the
 * offsets. fillBorders then paints a bottom strip and a right strip through ColorFill via
 * AreaProcessor. Zero offsets leave the image untouched.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.imaging.AreaProcessor;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.rendering3.Initializer;

class OffsetFilter implements Initializer
{
	private final RasterImage2 image;
	private final int fillValue;
	private final int offsetX;
	private final int offsetY;

	OffsetFilter(RasterImage2 image, int fillValue, int offsetX, int offsetY)
	{
		this.image = image;
		this.fillValue = fillValue;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	// Moves the region content by the offsets and fills the uncovered borders
	@Override
	public final void initialize(Bounds bounds)
	{
		if (this.offsetX != 0 || this.offsetY != 0)
		{
			// The axes are swapped relative to the offsets, as through the scanners: offsetX moves
			// the region along y and offsetY along x, the strips that fillBorders fills for them.
			int x = bounds.getX() - this.offsetY;
			int y = bounds.getY() - this.offsetX;
			Bounds src = new Bounds(x, y, bounds.getWidth(), bounds.getHeight());

			int[] oldSrc = image.readRegionPixels(bounds.copy());
			image.paint(src.copy(), oldSrc);

			fillBorders(bounds.copy());
		}
	}

	private void fillBorders(Bounds bounds)
	{
		// Starts as EMPTY so the later isEmpty test tells whether a bottom strip was painted.
		Bounds horizontal = Bounds.EMPTY.copy();

		Bounds.EMPTY.copy();
		int hBorder = bounds.getHeight();

		// The strip is offsetX rows tall only when offsetX is positive, the region does not start
		// at the top edge and the offset fits inside the region; any other non-zero offset fills
		// the whole height.
		if (this.offsetX > 0 && bounds.getTop() > 0 &&
		this.offsetX <= bounds.getHeight())
		{
			hBorder = this.offsetX;
		}
		else if (this.offsetX == 0)
		{
			hBorder = 0;
		}

		int wBorder = bounds.getWidth();

		if (this.offsetY > 0 && bounds.getLeft() > 0 &&
		this.offsetY <= bounds.getWidth())
		{
			wBorder = this.offsetY;
		}
		else if (this.offsetY == 0)
		{
			wBorder = 0;
		}

		ColorFill filter = new ColorFill(this.image, this.fillValue);
		if (hBorder > 0)
		{
			horizontal = new Bounds(bounds.getX(), bounds.getBottom() - hBorder, bounds
					.getWidth(), hBorder);
			AreaProcessor.process(horizontal.copy(), filter);
		}

		if (wBorder > 0)
		{
			Bounds vertical = new Bounds(bounds.getRight() - wBorder, bounds.getY(), wBorder,
				bounds.getHeight());
			// When a bottom strip was painted, the right strip stops above it so the corner is
			// painted once: a 40×30 region with offsets 4 and 6 gets strips of 40×4 and 6×26.
			if (!horizontal.isEmpty() && !vertical.equals(horizontal.copy()))
			{
				vertical = new Bounds(bounds.getRight() - wBorder, bounds.getY(), wBorder, bounds
					.getHeight() - hBorder);
			}

			AreaProcessor.process(vertical.copy(), filter);
		}
	}
}
