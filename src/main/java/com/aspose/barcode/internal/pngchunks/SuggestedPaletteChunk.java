package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;
import com.aspose.barcode.internal.png.PngException;
import com.aspose.barcode.internal.png.PngHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageOutputStream;

/**
 contains suggested palettes.
 <p>
 it should be placed before idat.
 </p>
 */
public class SuggestedPaletteChunk extends MultipleChunk
{

	/**
	 the four-letter chunk id.
	 */
	public static final String CHUNK_TYPE="sPLT";

	private String name;
	private int depth;
	// [i*5] is red, [i*5+1] g, [i*5+2] b, [i*5+3] a,
	// [i*5+4] freq
	private int[] entries;

	public SuggestedPaletteChunk(ImageInfo def)
	{
		super(CHUNK_TYPE, def);
	}

	/**
	 ordering
	 @return before-idat
	 */
	@Override
	public Chunk.Ordering getOrdering()
	{
		return Chunk.Ordering.BEFORE_IDAT;
	}

	@Override
	public ChunkRaw encode()
	{
		try
        {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ImageOutputStream out = ImageIO.createImageOutputStream(bout);
			// The layout is the name, a zero byte, a depth byte, then for each entry four samples
			// and a 2-byte frequency.
			out.write(PngHelper.PRIMARY_ENCODING.getBytes(name));
			out.write((byte)0);
			out.write((byte)depth);
			int n = getEntryCount();
			for (int i = 0; i < n; i++)
            {
				for (int s = 0; s < 4; s++)
                {
					// Any depth other than 8 writes each sample as 2 bytes.
					if (depth == 8)
                    {
						PngHelper.writeByte(out, (byte)entries[i * 5 + s]);
					}
					else
                    {
						PngHelper.writeInt2(out, entries[i * 5 + s]);
					}
				}
				// freq is int
				PngHelper.writeInt2(out, entries[i * 5 + 4]);
			}
			// the image stream caches its output until it is flushed or closed
			out.close();
			byte[] buf = bout.toByteArray();
			ChunkRaw b = createEmptyRaw(buf.length, false);
			b.data = buf;
			return b;
		}
		catch (IOException e)
        {
			throw new PngException(e);
		}
	}

	@Override
	public void decode(ChunkRaw b)
	{
		int sep = -1;
		for (int i = 0; i < b.data.length; i++)
        {
			if (b.data[i] == 0)
            {
				sep = i;
				break;
			}
		}
		// The name must be non-empty, so a separator at 0 is rejected, and at least the depth byte
		// must follow the separator.
		if (sep <= 0 || sep > b.data.length - 2)
        {
			throw new PngException("bad sPLT chunk: no separator found");
		}
		name = PngHelper.PRIMARY_ENCODING.getString(b.data, 0, sep);
		depth = PngHelper.readInt1FromByte(b.data, sep + 1);
		sep += 2;
		// skip the separator and the depth byte
		int p = sep;
		// An entry takes 6 bytes at depth 8 (four 1-byte samples plus the frequency) and 10 bytes
		// otherwise; leftover bytes are ignored, so 14 bytes at depth 8 give 2 entries.
		int nentries = (b.data.length - p) / ((depth == 8) ? 6 : 10);
		// Entries are stored flat, five ints each, in the order r, g, b, a, freq.
		entries = new int[nentries * 5];
		int j = 0;
		for (int i = 0; i < nentries; i++)
        {
			int r, g, b1, a, freq;
			if (depth == 8)
            {
				r = PngHelper.readInt1FromByte(b.data, p++);
				g = PngHelper.readInt1FromByte(b.data, p++);
				b1 = PngHelper.readInt1FromByte(b.data, p++);
				a = PngHelper.readInt1FromByte(b.data, p++);
			}
			else
            {
				r = PngHelper.readInt2FromBytes(b.data, p);
				p += 2;
				g = PngHelper.readInt2FromBytes(b.data, p);
				p += 2;
				b1 = PngHelper.readInt2FromBytes(b.data, p);
				p += 2;
				a = PngHelper.readInt2FromBytes(b.data, p);
				p += 2;
			}
			freq = PngHelper.readInt2FromBytes(b.data, p);
			p += 2;
			entries[j++] = r;
			entries[j++] = g;
			entries[j++] = b1;
			entries[j++] = a;
			entries[j++] = freq;
		}
	}

	@Override
	public void copyFrom(Chunk otherC)
	{
		SuggestedPaletteChunk other = (SuggestedPaletteChunk)otherC;
		name = other.name;
		depth = other.depth;
		// Copies into a new array so that later edits to either chunk do not affect the other;
		// other.entries must be set.
		entries = new int[other.entries.length];
		System.arraycopy(other.entries, 0, entries, 0, entries.length);
	}

	/**
	 get number of entries
	 @return entries
	 */
	public int getEntryCount()
	{
		// entries must be set through decode, copyFrom or setEntries first; a length that is not a
		// multiple of 5 drops the tail.
		return entries.length / 5;
	}

	/**
	 @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 @return the depth
	 */
	public int getDepth()
	{
		return depth;
	}

	/**
	 @param depth the depth to set
	 */
	public void setDepth(int depth)
	{
		this.depth = depth;
	}

	/**
	 @return the entries
	 */
	public int[] getEntries()
	{
		return entries;
	}

	/**
	 @param entries the entries to set
	 */
	public void setEntries(int[] entries)
	{
		// Keeps the given array itself, which getEntryCount reads as five ints per entry.
		this.entries = entries;
	}

}
