/*
 * Finds the topmost row and the leftmost column that hold a non-background pixel, over one or more
 * regions of an image. Each initialize call scans rows downward for the first hit, then searches
 * columns left of it in that row and the rows below. Hits are converted to image coordinates and
 * the smaller value is kept until reset restores -1. left stores a row and top a column.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.OverflowException2;
import com.aspose.barcode.internal.imaging.RasterImage2;

public class TopLeftScanner extends ScanBase
{
	private int left = -1;
	private int top = -1;

	TopLeftScanner(RasterImage2 image, int background)
	{
		super(image, background);
	}

	@Override
	boolean isFound()
	{
		return this.left != -1 && this.top != -1;
	}

	final int getLeft()
	{
		return this.left;
	}

	final int getTop()
	{
		return this.top;
	}

	@Override
	public void initialize(Bounds bounds)
	{
		// A region starting at or past both recorded minima cannot lower them, so it is skipped.
		if (isFound() && bounds.getX() >= this.top &&
				bounds.getY() >= this.left)
		{
			return;
		}

		int[] imageData = this.image.readRegionPixels(bounds.copy());

		int regionWidth = bounds.getWidth();
		int regionHeight = bounds.getHeight();
		int resultX = -1;
		int resultY = -1;

		if (isFound() && bounds.getY() >= this.left)
		{
			return;
		}
		// Rows from the recorded minimum row onward cannot lower it: with getBottom() 50 and left
		// 30, regionHeight shrinks by 20.
		if (isFound() && bounds.getBottom() > this.left)
		{
			regionHeight -= bounds.getBottom() - this.left;
		}
		// Scan rows from the top for the first non-background pixel
		for (int x = 0; x < regionHeight; x++)
		{
			for (int y = 0; y < regionWidth; y++)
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

		if ((resultY == -1 && resultX != -1) || resultX == -1 && resultX != resultY)
		{
			throw new OverflowException2(
				"Result is not valid, algorithm must be corrected");
		}

		int area = bounds.getHeight();
		if (resultY != -1 && resultX < area - 1 && (!isFound() || bounds.getX() < this.top))
		{

			int realY = resultY + bounds.getX();
			// Only columns left of the recorded minimum matter: with X 100, hit column 40 (realY
			// 140) and top 120, local columns below 20 are searched.
			if (this.isFound() && realY > this.top)
			{
				resultY -= realY - this.top;
			}
			boolean searchContinue = false;
			for (int y = 0; y < resultY; y++)
			{
				for (int x = resultX; x < area; x++)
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
			int newTop = resultX + bounds.getY();
			if (this.left == -1 || this.left > newTop)
			{
				this.left = newTop;
			}
			int newLeft = resultY + bounds.getX();
			if (this.top == -1 || this.top > newLeft)
			{
				this.top = newLeft;
			}
		}
	}

	@Override
	void reset()
	{
		this.left = -1;
		this.top = -1;
	}
}
