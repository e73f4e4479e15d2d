/*
 * Presents an image of fixed width and height at 32 bits per pixel whose pixel data lives in a
 * PixelImage delegate. The constructor builds that delegate from the current item collection and
 * the source's palette, then attaches it as the data provider. Region writes are forwarded to the
 * delegate. A changing item collection is passed to it before the base class handles the change.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.pixels.PixelImage;
import com.aspose.barcode.internal.rendering3.FullRenderer;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.util.BitUtil;

final class TiledImage extends RasterImage2
{
	private final int width;
	private final int height;
	private FullRenderer delegate;

	TiledImage(RasterImage2 source, int width, int height)
	{
		this.width = width;
		this.height = height;
		initialize(source);
	}

	private void initialize(RasterImage2 source)
	{

		FullRenderer handler = null;
		try
		{
			{
				handler = new PixelImage(getItemCollection());
				handler = ((PixelImage) handler).withPalette(source);
			}

			this.delegate = handler;
			attachDataProvider(this.delegate);
			if (source != null)
			{
				attachSource((RasterImage) source);
			}
		}
		catch (RuntimeException t)
		{
			if (BitUtil.isAssignable(handler, CloseableIterator.class))
			{
				((CloseableIterator) handler).dispose();
			}
			throw t;
		}
	}

	@Override
	public int getWidth()
	{
		return this.width;
	}

	@Override
	public int getHeight()
	{
		return this.height;
	}

	@Override
	public int getBitsPerPixel()
	{
		// Reports 32 bits per pixel whatever the source's depth, matching the int-per-pixel data
		// written through the delegate.
		return 32;
	}

	@Override
	public boolean isDirty()
	{
		throw new NotImplementedException();
	}

	@Override
	public void prepareForWrite()
	{
		throw new NotImplementedException();
	}

	@Override
	protected void writeBody(ByteStream stream)
	{
		throw new NotImplementedException();
	}

	@Override
	protected void writeRegion(Bounds bounds, int[] colors)
	{
		this.delegate.paint(bounds.copy(), colors);
	}

	@Override
	protected void onItemCollectionChanging(ItemCollection context,
		final ItemCollection newContext)
	{
		this.delegate.setResult(newContext);
		super.onItemCollectionChanging(context, newContext);
	}

	private void attachSource(RasterImage source)
	{
	}
}
