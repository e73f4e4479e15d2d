/*
 * Moves 32-bit pixels between image regions and one of three stores: an int array, a byte array
 * with four bytes per pixel, or a seekable cache stream. decodeTiles cuts a region into horizontal
 * strips whose sizes fit the int range. readTile reads each strip, optionally remaps it through
 * the palette and passes it to the renderer. writeTile stores a color array back. Failures come
 * back as TileException values unless throwOnError is set.
 */
package com.aspose.barcode.internal.bounds;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.InsufficientMemoryException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.imaging.BufferAllocator;
import com.aspose.barcode.internal.imaging.ByteConverter;
import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.rendering3.ProcessingHandler;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpDataException;

import java.util.Iterator;

final class TileProcessor
{
	/**
	 * When true, every TileException throws as soon as it is built, so no method returns one.
	 */
	private final boolean throwOnError;
	/**
	 * Image size in pixels; width is the row stride in all three stores.
	 */
	private final int width;
	private final int height;
	/**
	 * pixelBuffer is used when set, otherwise byteBuffer, otherwise cacheStream; the last two hold
	 * pixel (column, row) at byte (row × width + column) × 4.
	 */
	private final byte[] byteBuffer;
	private final int[] pixelBuffer;
	private final OffsetStream cacheStream;
	/**
	 * Optional palette; when set, each read pixel is remapped through it before rendering.
	 */
	private final ItemCollection colorTransform;
	private static final int BYTES_PER_PIXEL = 4;

	public TileProcessor(boolean throwOnError, int width, int height, byte[]
		byteBuffer, int[] pixelBuffer, OffsetStream cacheStream, ItemCollection
		colorTransform)
	{
		this.throwOnError = throwOnError;
		this.height = height;
		this.width = width;
		this.byteBuffer = byteBuffer;
		this.pixelBuffer = pixelBuffer;
		this.cacheStream = cacheStream;
		this.colorTransform = colorTransform;
	}

	public final ProcessingHandler createHandler()
	{
		return new TileHandler(this);
	}

	public final TileProcessor.TileException decodeTiles(Bounds bounds,
		final PixelRenderer renderer)
	{
		TileProcessor.TileException result = null;

		// The int product can wrap to a negative value for huge regions, which forces the split
		// below; byteCount is computed in long.
		int limit = bounds.getWidth()*bounds.getHeight();
		long byteCount = ((long) bounds.getWidth())*((long) bounds.getHeight())*
		BitUtil.sizeOf(9);
		int count = MathUtil.min(4, bounds.getHeight());

		int regionHeight = bounds.getHeight();
		int regionWidth = bounds.getWidth();
		int limitHeight = regionHeight;

		boolean recalculate = false;
		ObjectList<Bounds> tiles = new ObjectList<Bounds>();
		// Split the region into more horizontal strips until one strip fits into memory
		while (limit < 0 || byteCount > 0x7FFFFFFF)
		{
			recalculate = true;

			count = count*2;
			count = MathUtil.min(count, regionHeight);

			// For a height of 1000, count goes 4, 8, 16 and strips are 250, 125, 62 rows tall;
			// count never exceeds the height.
			limitHeight = regionHeight/count;

			limit = regionWidth*limitHeight;
			byteCount = ((long) regionWidth)*limitHeight*
			BitUtil.sizeOf(9);
		}

		if (recalculate)
		{
			for (int i = 0; i < count; i++)
			{
				tiles.add(new Bounds(bounds.getX(), bounds.getY() + i
									*limitHeight, regionWidth, limitHeight).copy());
			}

			// Rows lost to the integer division form one extra strip: 1000 − 62 × 16 leaves 8
			// rows.
			int end = regionHeight - limitHeight*count;
			if (end > 0)
			{
				tiles.add(new Bounds(bounds.getX(), bounds.getY() + limitHeight*
						count, regionWidth, end).copy());
			}
		}
		else
		{
			tiles.add(bounds.copy());
		}

		Iterator enumerator = tiles.getEnumerator();
		try
		{
			while (enumerator.hasNext())
			{
				Bounds tile = (Bounds) enumerator.next();
				// Reading stops at the first strip that returns an error, and that error is the
				// result.
				if ((result = readTile(tile.copy(), renderer)) != null)
				{
					break;
				}
			}
		}
		finally
		{
			// The iterator is disposed even when a read throws.
			if (BitUtil.isInstance(enumerator, CloseableIterator.class))
			{
				((CloseableIterator) enumerator).dispose();
			}
		}

		return result;
	}

	public final TileProcessor.TileException writeTile(Bounds bounds,
		int[] tileColors)
	{
		TileProcessor.TileException result = null;

		// RasterImage.intersect, given the image size, yields the rectangle copied back into
		// bounds, so the caller's object changes and all indices below use it.
		RasterImage.intersect(bounds.copy(),
			tileColors, this.width, this.height).copyTo(bounds);
		int x = bounds.getLeft();
		int xSlot = bounds.getRight();
		int y = bounds.getTop();
		int xRange = bounds.getWidth();
		int yRange = bounds.getHeight();


		int i, j, ptr;

		// A region spanning whole rows is contiguous in every store, so it is copied as one block
		// starting at row y.
		if (x == 0 && xSlot == this.width)
		{

			if (this.pixelBuffer != null)
			{

				System.arraycopy(tileColors, 0, this.pixelBuffer,
					y*xSlot, xSlot*yRange);
			}

			else if (this.byteBuffer != null)
			{

				ptr = xSlot*y*4;
				for (i = 0; i < xSlot*yRange; i++)
				{

					ByteConverter.writeInt(tileColors[i], this.byteBuffer, ptr);
					ptr += 4;
				}
			}

			else
			{

				byte[] buffer = AllocatorFactory.cached(0).allocate(xSlot*yRange*4);
				// The chunk is rounded down to whole pixels so no pixel is split between writes: a
				// 10-byte buffer gives 8, two pixels per write. A buffer under 4 bytes gives 0 and
				// an out-of-memory error.
				int chunk = buffer.length/4*4;
				if (chunk == 0)
				{

					result = new TileProcessor.TileException(
						"The buffer allocated is too small to continue partial saving.",
						TileProcessor.TileException.ErrorCodes.OUT_OF_MEMORY,
							this.throwOnError);
				}
				else
				{

					int bytes = 0;
					ptr = 0;
					// Offsets are long so large images do not overflow int arithmetic.
					long offset = ((long) y)*xSlot*4;

					while (bytes < xSlot*yRange*4)
					{

						chunk = MathUtil.min((xSlot*yRange*4) - bytes, chunk);
						for (j = 0; j < chunk; j += 4)
						{

							ByteConverter.writeInt(tileColors[ptr++], buffer, j);
						}

						this.cacheStream.seek(offset + bytes, 0);
						this.cacheStream.write(buffer, 0, chunk);

						bytes += chunk;
					}
				}
			}
		}

		else
		{

			// Rows are not adjacent here, so each row is copied on its own, stepping by the image
			// width.
			if (this.pixelBuffer != null)
			{

				ptr = y*this.width + x;
				for (j = 0; j < yRange; j++)
				{

					System.arraycopy(tileColors, j*xRange, this.pixelBuffer, ptr, xRange);
					ptr += this.width;
				}
			}

			else if (this.byteBuffer != null)
			{

				ptr = 0;
				for (j = 0; j < yRange; j++)
				{

					int index = (((y + j)*this.width + x)*4);
					int k = 0;
					while (k < xRange)
					{

						ByteConverter.writeInt(tileColors[ptr++], this.byteBuffer, index);
						index += 4;

						k++;
					}
				}
			}

			else
			{

				byte[] buffer = AllocatorFactory.cached(0).allocate(xRange*4);
				int chunk = buffer.length/4*4;
				if (chunk == 0)
				{

					result = new TileProcessor.TileException(
						"The buffer allocated is too small to continue partial saving.",
						TileProcessor.TileException.ErrorCodes.OUT_OF_MEMORY,
							this.throwOnError);
				}
				else
				{

					ptr = 0;
					for (j = 0; j < yRange; j++)
					{

						int bytes = 0;
						int l = 0;
						// Row start in the stream: with y + j = 2, x 5 and width 100 this is (200
						// + 5) × 4 = 820.
						long offset = (((long) (y + j))*this.width + x)*4;

						while (bytes < xRange*4)
						{

							l = MathUtil.min((xRange*4) - bytes, chunk);
							for (i = 0; i < l; i += 4)
							{

								ByteConverter.writeInt(tileColors[ptr++], buffer, i);
							}

							this.cacheStream.seek(offset + bytes, 0);
							this.cacheStream.write(buffer, 0, l);

							bytes += l;
						}
					}
				}
			}
		}

		return result;
	}

	/**
	 * cache.lookup returns a palette index for each color, and the palette value at that index
	 * replaces the color in place.
	 */
	private static void applyTransform(int[] colors, ItemCollection colorTable)
	{
		CachedPaletteImage cache = new CachedPaletteImage(colorTable);
		for (int i = 0; i < colors.length; i++)
		{
			colors[i] = colorTable.valueAt(cache.lookup(colors[i]));
		}
	}

	private TileProcessor.TileException readTile(Bounds bounds, PixelRenderer renderer)
	{
		TileProcessor.TileException result = null;

		int reqLen = bounds.getWidth()*bounds.getHeight();
		// A positive maximum allocation caps the pixel count of one strip. Past it the result is
		// an error with an empty message and code 0, which throwError raises as
		// InsufficientMemoryException.
		if (BufferAllocator.getMaxAllocation() > 0 &&
			reqLen > BufferAllocator.getMaxAllocation())
		{
			result = new TileProcessor.TileException("", 0, this.throwOnError);

			return result;
		}

		int x = bounds.getLeft();
		int xSlot = bounds.getRight();
		int y = bounds.getTop();
		int ySlot = bounds.getBottom();
		int yRange = bounds.getHeight();
		int xRange = bounds.getWidth();

		int i, j, ptr;
		int[] colors = new int[xRange*yRange];

		// Reads mirror writeTile: whole rows in one block, otherwise row by row with the image
		// width as stride.
		if (x == 0 && xSlot == this.width)
		{

			if (this.pixelBuffer != null)
			{

				System.arraycopy(this.pixelBuffer, y*xSlot, colors, 0, xSlot
									*yRange);
			}

			else if (this.byteBuffer != null)
			{

				ptr = y*xSlot*4;
				for (i = 0; i < xSlot*yRange; i++)
				{

					colors[i] = ByteConverter.readInt(this.byteBuffer, ptr);
					ptr += 4;
				}
			}

			else
			{

				byte[] buffer = AllocatorFactory.cached(0).allocate(xRange*yRange*4);
				int chunk = buffer.length/4*4;
				if (chunk == 0)
				{

					result = new TileProcessor.TileException(
						"The buffer allocated is too small to continue partial loading.",
						TileProcessor.TileException.ErrorCodes.OUT_OF_MEMORY,
							this.throwOnError);
				}
				else
				{

					int bytes = 0;
					int l = 0;
					ptr = 0;
					long offset = ((long) y)*xSlot*4;

					while (bytes < xRange*yRange*4)
					{

						l = MathUtil.min((xRange*yRange*4) - bytes, chunk);
						this.cacheStream.seek(offset + bytes, 0);
						// A short read means the cache lacks the data; the error ends this loop
						// and rendering is skipped.
						if (this.cacheStream.read(buffer, 0, l) != l)
						{

							result = new TileProcessor.TileException(
								"Cannot read the cached color data. Cannot continue execution.",
								TileProcessor.TileException.ErrorCodes.IMAGE_ERROR, 
									this.throwOnError);
							break;
						}
						else
						{

							chunk = l;
							bytes += l;

							for (j = 0; j < l; j += 4)
							{

								colors[ptr++] = ByteConverter.readInt(buffer, j);
							}
						}
					}
				}
			}
		}

		else
		{

			if (this.pixelBuffer != null)
			{

				ptr = y*this.width + x;
				for (j = 0; j < yRange; j++)
				{

					System.arraycopy(this.pixelBuffer, ptr, colors, j*xRange, xRange
						);
					ptr += this.width;
				}
			}

			else if (this.byteBuffer != null)
			{

				ptr = 0;
				for (j = 0; j < yRange; j++)
				{

					int index = (((y + j)*this.width + x)*4);
					int k = 0;
					while (k < xRange)
					{

						colors[ptr++] = ByteConverter.readInt(this.byteBuffer, index);
						index += 4;

						k++;
					}
				}
			}

			else
			{

				byte[] buffer = AllocatorFactory.cached(0).allocate(xRange*4);
				int chunk = buffer.length/4*4;
				if (chunk == 0)
				{

					result = new TileProcessor.TileException(
						"The buffer allocated is too small to continue partial loading.",
						TileProcessor.TileException.ErrorCodes.OUT_OF_MEMORY,
							this.throwOnError);
				}
				else
				{

					ptr = 0;
					for (j = 0; j < yRange; j++)
					{

						int bytes = 0;
						int l = chunk;
						long offset = (((long) (y + j))*this.width + x)*4;

						while (bytes < xRange*4)
						{

							// l starts at the full chunk for each row and shrinks only for that
							// row's last read.
							l = MathUtil.min((xRange*4) - bytes, l);
							this.cacheStream.seek(offset + bytes, 0);
							if (this.cacheStream.read(buffer, 0, l) != l)
							{

								result = new TileProcessor.TileException(
									"Cannot read the cached color data. Cannot continue execution.",
									TileProcessor.TileException.ErrorCodes.IMAGE_ERROR,
										this.throwOnError);
								break;
							}
							else
							{

								bytes += l;

								for (i = 0; i < l; i += 4)
								{

									colors[ptr++] = ByteConverter.readInt(buffer, i);
								}
							}
						}
					}
				}
			}
		}

		// Pixels reach the renderer only when every read succeeded.
		if (result == null)
		{
			if (this.colorTransform != null)
			{
				applyTransform(colors, this.colorTransform);
			}

			// The renderer gets the region, its colors, its top-left location and its right and
			// bottom edges as a point.
			renderer.render(bounds.copy(), colors, bounds.getLocation().copy(),
								new IntPoint(xSlot, ySlot));
		}

		return result;
	}

	/**
	 * Adapts the processor to ProcessingHandler: process decodes the given tile and raises any
	 * returned error, so errors surface as exceptions here even when throwOnError is false.
	 */
	private static class TileHandler implements ProcessingHandler
	{
		private final TileProcessor owner;

		public TileHandler(TileProcessor owner)
		{
			this.owner = owner;
		}

		@Override
		public final boolean isEnabled()
		{
			throw new NotImplementedException();
		}

		@Override
		public final RawDataSettings getStyle()
		{
			throw new NotImplementedException();
		}

		@Override
		public final void process(final Bounds tile, final PixelRenderer renderer)
		{
			final TileProcessor.TileException error = this.owner.decodeTiles(tile.copy(), renderer);
			if (error != null)
			{
				error.throwError();
			}
		}

		@Override
		public final void render(Bounds bounds, RawDataSettings tileStyle, RasterPainter
			painter)
		{
			throw new NotImplementedException();
		}
	}

	/**
	 * An error record rather than a Throwable: it holds a message and a code, and throwError turns
	 * it into an exception. The constructor throws at once when throwOnError is set.
	 */
	public static class TileException
	{
		private final String message;
		private final int errorCode;

		public TileException(String message, int code, boolean throwOnError)
		{
			this.message = message;
			this.errorCode = code;
			if (throwOnError)
			{
				throwError();
			}
		}

		public final void throwError()
		{
			// IMAGE_ERROR becomes XmpDataException; any other code, including 0 from the
			// allocation cap, becomes InsufficientMemoryException.
			if (this.errorCode == ErrorCodes.IMAGE_ERROR)
			{
				throw new XmpDataException(this.message);
			}
			else
			{
				throw new InsufficientMemoryException(this.message);
			}
		}

		public static final class ErrorCodes extends EnumBase
		{
			public static final int OUT_OF_MEMORY = 0;
			public static final int IMAGE_ERROR = 1;

			private ErrorCodes()
			{
			}

			static
			{
				// Registers the names of the two codes with EnumBase under their values 0 and 1.
				register(new EnumBase.EnumRegistration(ErrorCodes.class, Integer.class)
				{
					{
						add("OutOfMemoryException", 0L);
						add("ImageException", 1L);
					}
				});
			}
		}
	}
}
