package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;
import com.aspose.barcode.internal.png.PngException;

/**
 is the color palette.
 */
public class PaletteChunk extends SingleChunk
{
	/**
	 the four-letter chunk id.
	 */
	public static final String CHUNK_TYPE="PLTE";

	private int entryCount=0;
	private int[] palette;

	public PaletteChunk(ImageInfo def)
	{
		super(CHUNK_TYPE,def);
	}

	/**
	 ordering
	 @return no ordering constraint
	 */
	@Override
	public Chunk.Ordering getOrdering()
	{
		return Chunk.Ordering.NA;
	}

	/**
	 returns a buffer of length 3*n - r, g, b
	 @return entry's
	 */
	@Override
	public ChunkRaw encode()
	{
		// Each entry takes three bytes (r, g, b), so 4 entries give a 12-byte buffer; i is reused
		// as the loop counter.
		int i = entryCount - 1;
		int len = 3 * (i + 1);
		int[] rgb = new int[3];
		ChunkRaw buf = createEmptyRaw(len, true);
		int bufpos = 0;
		for (i = 0; i < entryCount; i++)
        {
			getEntryRgb(i, rgb);
			buf.data[bufpos++]=(byte)rgb[0];
			buf.data[bufpos++]=(byte)rgb[1];
			buf.data[bufpos++]=(byte)rgb[2];
		}
		return buf;
	}

	@Override
	public void decode(ChunkRaw b)
	{
		// Bytes beyond a multiple of 3 are ignored, so 10 bytes give 3 entries; fewer than 3
		// bytes, or more than 768, make setEntryCount throw.
		setEntryCount(b.length / 3);
		int bufpos = 0;
		for (int i = 0; i < entryCount; i++)
        {
			// The three reads run left to right, so the bytes are taken in r, g, b order; masking
			// keeps each one in 0..255.
			setEntry(i, b.data[bufpos++] & 0xff, b.data[bufpos++] & 0xff, b.data[bufpos++] & 0xff);
		}
	}

	@Override
	public void copyFrom(Chunk other)
	{
		PaletteChunk otherp = (PaletteChunk)other;
		setEntryCount(otherp.getEntryCount());
		// setEntryCount runs first so the palette array has room for entryCount values before the
		// copy.
		System.arraycopy(otherp.palette, 0, palette, 0, entryCount);
	}

	/**
	 sets the palette size
	 <p>
	 needed before set_entry, etc
	 </p>
	 @param n number of indices
	 */
	public void setEntryCount(int n)
	{
		// The count is stored before the range check, so a rejected count stays stored. The valid
		// range is 1..256, and a reallocation discards the earlier entries.
		entryCount = n;
		if (entryCount < 1 || entryCount > 256)
		{
			throw new PngException("invalid pallette - nentries=" + entryCount);
		}
		if (palette == null || palette.length != entryCount)
		{
			palette = new int[entryCount];
		}
	}

	public int getEntryCount()
	{
		return entryCount;
	}

	/**
	 sets the rgb triad for the palette entry's
	 @param i entry
	 @param r red
	 @param g green
	 @param b blue
	 */
	public void setEntry(int i, int r, int g, int b)
	{
		// Packs the entry as 0xRRGGBB; for example, r=255, g=128, b=0 gives 0xFF8000. Components
		// above 255 spill into the neighbouring bits.
		palette[i] = r << 16 | g << 8 | b;
	}

	public int getEntry(int i)
	{
		return palette[i];
	}

	/**
	 gets the rgb triad in the palette entry r,g,b - must be preallocated
	 @param i entry
	 @param rgb result
	 */
	public void getEntryRgb(int i, int[] rgb)
	{
		getEntryRgbAt(i, rgb, 0);
	}

	/**
	 gets the rgb triad in the palette entry r,g,b
	 @param i entry
	 @param rgb result
	 @param rgbPos pos of result
	 */
	public void getEntryRgbAt(int i, int[] rgb, int rgbPos)
	{
		int entry = palette[i];
		rgb[rgbPos + 0] = (entry & 0xff0000) >> 16;
		rgb[rgbPos + 1] = (entry & 0xff00) >> 8;
		rgb[rgbPos + 2] = entry & 0xff;
	}

	public void setPalette(int[] palette)
	{
		// Keeps the given array itself and leaves entryCount unchanged.
		this.palette = palette;
	}

	/**
	 uses the palette size to guess the bit depth
	 <p>
	 up to 2 entries return 1, up to 4 return 2, up to 16 return 4,
	 else return 8
	 </p>
	 @return bit depth
	 */
	public int getBitDepth()
	{
		// For example, 3 entries give 2 bits and 17 entries give 8.
		if (entryCount <= 2)
		{
			return 1;
		}
		else if (entryCount <= 4)
		{
			return 2;
		}
		else if (entryCount <= 16)
		{
			return 4;
		}
		else
		{
			return 8;
		}
	}

	/**
	 get palette as rgb tripple for each palette entry
	 @return buf[3][palette_entries]
	 */
	public byte[][] getChannels()
	{
		int i;
		int rgb[] = new int[3];
		// The layout is one row per channel: buf[0] holds reds, buf[1] greens and buf[2] blues,
		// each entryCount long.
		byte[][] buf = new byte[3][entryCount];
		int index = 0;
		for (i = 0; i < entryCount; i++)
        {
			getEntryRgb(i, rgb);
			buf[0][i] = (byte)rgb[0];
			buf[1][i] = (byte)rgb[1];
			buf[2][i] = (byte)rgb[2];
		}
		return buf;
	}

}
