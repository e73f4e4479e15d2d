/*
 * Finds the lowest row and the rightmost column that hold a non-background pixel, over one or more
 * regions of an image. Each initialize call reads the region, scans rows upward for the first hit,
 * then searches columns to its right. Hits are converted to image coordinates and the larger value
 * is kept, so results grow across calls until reset restores the -1 sentinels. Here right stores a
 * row and bottom a column.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.OverflowException2;
import com.aspose.barcode.internal.imaging.RasterImage2;

public class BottomRightScanner extends ScanBase
{
	private int right = -1;
	private int bottom = -1;

	BottomRightScanner(RasterImage2 image, int background)
	{
		super(image, background);
	}

	@Override
	boolean isFound()
	{
		return this.right != -1 && this.bottom != -1;
	}

	final int getRight()
	{
		return this.right;
	}

	final int getBottom()
	{
		return this.bottom;
	}

	@Override
	public void initialize(Bounds bounds)
	{
		// A region whose far edges do not pass the recorded column and row cannot raise either
		// maximum, so it is skipped.
		if (isFound() && bounds.getRight() <= this.bottom &&
				bounds.getBottom() <= this.right)
		{
			return;
		}

		int[] imageData = this.image.readRegionPixels(bounds.copy());

		int xIndent = bounds.getWidth() - 1;
		int yIndent = 0;
		int resultX = -1;
		int resultY = -1;

		int yRange = bounds.getHeight() - 1;
		int regionWidth = bounds.getWidth();

		if (isFound() && bounds.getBottom() <= this.right)
		{
			return;
		}
		// Rows above the recorded maximum row cannot raise it, so they are not scanned: with top
		// 10 and right 25, yIndent is 15.
		if (isFound() && bounds.getTop() < this.right)
		{
			yIndent = yIndent + (this.right - bounds.getTop());
		}

		// Scan rows from the bottom for the last non-background pixel
		for (int x = yRange; x >= yIndent; x--)
		{
			for (int y = xIndent; y >= 0; y--)
			{
				if (imageData[y + x * regionWidth] != this.background)
				{
					resultX = x;
					resultY = y;
					break;
				}
			}

			if (resultX != -1 || resultY != -1)
			{
				break;
			}
		}

		if ((resultY == -1 || resultX == -1) && resultX != resultY)
		{
			throw new OverflowException2(
				"Result is not valid, algorithm must be corrected");
		}

		// The rightmost pixel of the lowest row need not be the rightmost overall, so rows above
		// it are searched column by column from the right edge; a hit in row 0 needs no second
		// pass.
		if (resultY != -1 && resultX > 0 && (!isFound() || this.bottom < bounds.getRight()))
		{
			int realX = resultY + bounds.getX();
			// Columns up to the recorded maximum cannot raise it: with X 100, hit column 5 (realX
			// 105) and bottom 120, only local columns past 20 are searched.
			if (this.isFound() && realX < this.bottom)
			{
				resultY += this.bottom - realX;
			}
			boolean searchContinue = false;
			for (int y = xIndent; y > resultY; y--)
			{
				for (int x = resultX; x >= 0; x--)
				{
					if (imageData[y + x * regionWidth] != this.background)
					{
						resultY = y;
						searchContinue = true;
						break;
					}
				}

				if (searchContinue)
				{
					break;
				}
			}
		}

		if (resultY >= 0 && resultX >= 0)
		{
			int newRight = resultX + bounds.getY();
			if (this.right == -1 || this.right < newRight)
			{
				this.right = newRight;
			}
			int newBottom = resultY + bounds.getX();
			if (this.bottom == -1 || this.bottom < newBottom)
			{
				this.bottom = newBottom;
			}
		}
	}

	@Override
	void reset()
	{
		this.right = -1;
		this.bottom = -1;
	}
}
