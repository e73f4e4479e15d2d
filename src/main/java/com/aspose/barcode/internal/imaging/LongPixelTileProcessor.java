package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.rendering3.LongArrayRenderer;
import com.aspose.barcode.internal.xmp.XmpException;

/**
 Collects 64-bit pixel data of a bounded area into a backing array.
*/
class LongPixelTileProcessor implements LongArrayRenderer
{
	private long[] pixels;
	private final Bounds area = new Bounds();
	
	/**
	 Initializes a new instance of the LongPixelTileProcessor class.
	 
	 @param bounds The maximum bounds that this renderer can process in this tile session.
	*/
	public LongPixelTileProcessor(Bounds bounds)
	{
		bounds.copyTo(this.area);
	}
	
	/**
	 Gets the maximum bounds that this processor can process in this tile session.
	 
	 @return The area.
	*/
	public final Bounds getArea()
	{
		return this.area;
	}
	
	/**
	 Gets the collected pixels.
	 
	 @return The pixels.
	*/
	public final long[] getPixels()
	{
		return this.pixels;
	}
	
	/**
	 Not supported: this processor only accepts 64-bit data.
	 
	 @param toRegion Destination region in coordinates of the final image.
	 @param pixelsStep Source pixel data.
	 @param offset The offset.
	 @param pixelsSize The size.
	*/
	@Override
	public final void render(Bounds toRegion, int[] pixelsStep, IntPoint offset, IntPoint pixelsSize)
	{
		throw new NotSupportedException(StringUtil.concat(new String[]{"The processor ", 
					TypeUtils.getTypeOf(this).getName(), 
					" doesn't work with 32-bit data."}));
	}
	
	/**
	 Copies the specified region into the backing store.
	 
	 @param areaInMatrix Destination region in coordinates of the final image.
	 @param pixelsStep Source pixel data.
	 @param offset The offset.
	 @param pixelsSize The size.
	*/
	@Override
	public final void render(Bounds areaInMatrix, long[] pixelsStep, IntPoint offset, IntPoint pixelsSize)
	{
		if (areaInMatrix.equals(this.getArea().copy()))
		{
			this.pixels = pixelsStep;
		}
		else
		{
			Bounds visible = Bounds.intersect(this.getArea().copy(), areaInMatrix.copy()).copy();
			if (visible.getWidth() > 0 && visible.getHeight() > 0)
			{
				if (this.pixels == null)
				{
					try
					{
						// The product is formed as long, but the int cast still wraps for areas of
						// over 2^31 pixels.
						this.pixels = new long[(int) (((long)this.getArea().getWidth()) * this.getArea().getHeight())];
					}
					catch (OutOfMemoryError e)
					{
						throw new  XmpException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
					}
					catch (OverflowException ex)
					{
						throw new  XmpException("Cannot allocate so many bytes. Use LoadPartialPixels instead.");
					}
				}
	
				// Source offset of the first visible row; a region starting 3 rows above the area
				// and 100 wide skips 300 values.
				int skp = (visible.getTop() - areaInMatrix.getTop()) * areaInMatrix.getWidth();
				int visIpY = (visible.getTop() - this.getArea().getTop()) * this.getArea().getWidth();
				// The single block copy is only valid when both sides share left and right edges,
				// so rows are contiguous in both arrays.
				if (areaInMatrix.getLeft() == this.getArea().getLeft() && areaInMatrix.getRight() == this.getArea().getRight())
				{
					// full rows: copy in one block
					System.arraycopy(pixelsStep ,skp,this.pixels,visIpY,visible.getWidth() * visible.getHeight());
				}
				else
				{
					int srcSkp = skp + (visible.getLeft() - areaInMatrix.getLeft());
					int trgSkp = visIpY + (visible.getLeft() - this.getArea().getLeft());
					int srcStep = areaInMatrix.getWidth();
					int trgStep = this.getArea().getWidth();
					for (int localY = 0; localY < visible.getHeight(); localY++)
					{
						System.arraycopy(pixelsStep ,srcSkp,this.pixels,trgSkp,visible.getWidth());
						srcSkp += srcStep;
						trgSkp += trgStep;
					}
				}
			}
		}
	}
}
