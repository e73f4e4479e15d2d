package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;
import com.aspose.barcode.internal.png.PngHelper;

/**
 tRNS chunk: the transparent gray level or RGB color, or the alpha of each palette entry.
 */
public class TransparencyChunk extends SingleChunk
{
	public static final String CHUNK_TYPE = "tRNS";

	private int gray;
	private int red, green, blue;
	/**
	 * Empty until decode or copyFrom sets it, so encoding an indexed image before then yields a
	 * zero-length chunk.
	 */
	private int[] paletteAlpha = new int[0];

	public TransparencyChunk(ImageInfo def)
	{
		super(CHUNK_TYPE, def);
	}

	@Override
	public Chunk.Ordering getOrdering()
	{
		return Chunk.Ordering.AFTER_PLTE_BEFORE_IDAT;
	}

	@Override
	public ChunkRaw encode()
	{
		ChunkRaw c;
		// The layout follows the image type: 2 bytes for gray, one byte per palette entry, or 6
		// bytes for RGB.
		if (imageInfo.greyscale)
		{
			c = createEmptyRaw(2, true);
			PngHelper.writeInt2ToBytes(gray, c.data, 0);
		}
		else if (imageInfo.indexed)
		{
			c = createEmptyRaw(paletteAlpha.length, true);
			for (int n = 0; n < c.length; n++)
			{
				// Each alpha is cut to its low byte, so values above 255 wrap.
				c.data[n] = (byte)paletteAlpha[n];
			}
		}
		else
		{
			c = createEmptyRaw(6, true);
			PngHelper.writeInt2ToBytes(red, c.data, 0);
			PngHelper.writeInt2ToBytes(green, c.data, 2);
			PngHelper.writeInt2ToBytes(blue, c.data, 4);
		}
		return c;
	}

	@Override
	public void decode(ChunkRaw c)
	{
		// Same type order as encode. Gray needs 2 bytes and RGB needs 6; shorter data makes the
		// read throw ArrayIndexOutOfBoundsException.
		if (imageInfo.greyscale)
		{
			gray = PngHelper.readInt2FromBytes(c.data, 0);
		}
		else if (imageInfo.indexed)
		{
			paletteAlpha = new int[c.data.length];
			for (int n = 0; n < c.data.length; n++)
			{
				paletteAlpha[n] = c.data[n] & 0xff;
			}
		}
		else
		{
			red = PngHelper.readInt2FromBytes(c.data, 0);
			green = PngHelper.readInt2FromBytes(c.data, 2);
			blue = PngHelper.readInt2FromBytes(c.data, 4);
		}
	}

	@Override
	public void copyFrom(Chunk other)
	{
		// Throws ClassCastException if other is not a TransparencyChunk.
		TransparencyChunk otherx = (TransparencyChunk)other;
		gray = otherx.gray;
		red = otherx.red;
		green = otherx.green;
		blue = otherx.blue;
		// Cloned so the two chunks do not share one alpha array.
		paletteAlpha = otherx.paletteAlpha.clone();
	}

	/**
	 the transparent color of an RGB image, as r, g, b
	 */
	public int[] getRgb()
	{
		return new int[] { red, green, blue };
	}

	/**
	 the transparent level of a gray image
	 */
	public int getGray()
	{
		return gray;
	}

	/**
	 the alpha of each palette entry of an indexed image; later entries are opaque
	 */
	public int[] getPaletteAlpha()
	{
		// Returns the internal array, so writes to it change this chunk.
		return paletteAlpha;
	}
}
