/*
 * Gathers pixel strips into one row-major buffer for baseBounds: a render call whose bounds equal
 * baseBounds adopts the incoming array as is, while one that overlaps copies the shared rectangle
 * into a buffer allocated on first need. getPixels stays null until one of these calls arrives.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.xmp.XmpException;

public class RegionCopier implements PixelRenderer
{
	Bounds baseBounds = new Bounds();
	private int[] pixels;

	public RegionCopier(Bounds bounds)
	{
		bounds.copyTo(this.baseBounds);
	}

	public final int[] getPixels()
	{
		return pixels;
	}

	@Override
	public final void render(Bounds bounds, int[] partArgb32Pixels, IntPoint location, IntPoint size)
	{
		if (bounds.equals(baseBounds.copy()))
		{
			// The caller's array is kept without copying, so later writes to it show through
			// getPixels.
			pixels = partArgb32Pixels;
			return;
		}
		Bounds intersection = Bounds.intersect(this.baseBounds.copy(), bounds.copy()).copy();
		if (intersection.getWidth() > 0 && intersection.getHeight() > 0)
		{
			if (pixels == null)
			{
				try
				{
					// Allocation failure is reported as XmpException suggesting partial loading.
					this.pixels = new int[(int)((long)this.baseBounds.getWidth() * (long)this.baseBounds.getHeight())];
				}
				catch (OutOfMemoryError e)
				{
					throw new XmpException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
				}
				catch (OverflowException ex)
				{
					throw new XmpException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
				}
			}
			// Both indices point at the first overlapping row, e.g. intersection top 10, strip top
			// 8, strip width 100 gives partIndex 200.
			int partIndex = (intersection.getTop() - bounds.getTop()) * bounds.getWidth();
			int processedIndex = (intersection.getTop() - this.baseBounds.getTop()) * this.baseBounds.getWidth();
			// Full-width strips have contiguous rows in both arrays, so one copy suffices.
			if (bounds.getLeft() == this.baseBounds.getLeft() && bounds.getRight() == this.baseBounds.getRight())
			{
				System.arraycopy(partArgb32Pixels, partIndex, pixels, processedIndex, intersection.getWidth()*intersection.getHeight());
				return;
			}
			partIndex += intersection.getLeft() - bounds.getLeft();
			processedIndex += intersection.getLeft() - this.baseBounds.getLeft();
			int partBlockSize = bounds.getWidth();
			int processedBlockSize = this.baseBounds.getWidth();
			for (int row = 0; row < intersection.getHeight(); row++)
			{
				System.arraycopy(partArgb32Pixels, partIndex, pixels, processedIndex, intersection.getWidth());
				partIndex += partBlockSize;
				processedIndex += processedBlockSize;
			}
		}
	}
}
