package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.PngException;
import com.aspose.barcode.internal.png.PngHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

/**
 Useful operations on chunks.
 */
public class PngChunks
{
	/**
	 Standard PNG types: IHDR. PLTE, IDAT, IEND.
	 */
	public static final String TYPE_IHDR = "IHDR", TYPE_PLTE = "PLTE", TYPE_IDAT = "IDAT", TYPE_IEND = "IEND";

	/** bytes for standard PNG types: "IHDR", "PLTE", "IDAT", "IEND" */
	public static final byte[] IHDR_BYTES = toBytesPrimary(TYPE_IHDR), PLTE_BYTES = toBytesPrimary(TYPE_PLTE), IDAT_BYTES = toBytesPrimary(TYPE_IDAT), IEND_BYTES = toBytesPrimary(TYPE_IEND);

	/** Ancillary chunks types */
	public static final String TYPE_CHRM = "cHRM", TYPE_GAMA = "gAMA", TYPE_ICCP = "iCCP", TYPE_SBIT = "sBIT", TYPE_SRGB = "sRGB", TYPE_BKGD = "bKGD", TYPE_HIST = "hIST", TYPE_TRNS = "tRNS", TYPE_PHYS = "pHYs", TYPE_SPLT = "sPLT", TYPE_TIME = "tIME", TYPE_ITXT = "iTXt", TYPE_TEXT = "tEXt", TYPE_ZTXT = "zTXt";

	/**
	 Encodes with the primary encoding
	 @param x string
	 @return encoded bytes
	 */
	public static byte[] toBytesPrimary(String x)
	{
		return PngHelper.PRIMARY_ENCODING.getBytes(x);
	}

	/**
	 decodes the bytes with the primary encoding
	 */
	public static String fromBytesPrimary(byte[] bytes)
	{
		return PngHelper.PRIMARY_ENCODING.getString(bytes);
	}

	public static String fromBytesPrimaryRange(byte[] b, int offset, int len)
	{
		return PngHelper.PRIMARY_ENCODING.getString(b, offset, len);
	}

	/**
	 encodes with the secondary encoding
	 @param x string
	 @return secondary encoding
	 */
	public static byte[] toBytesSecondary(String x)
	{
		return PngHelper.SECONDARY_ENCODING.getBytes(x);
	}

	public static String fromBytesSecondary(byte[] bytes)
	{
		return PngHelper.SECONDARY_ENCODING.getString(bytes);
	}

	/**
	 decodes a range of the bytes with the secondary encoding
	 */
	public static String fromBytesSecondaryRange(byte[] b, int offset, int len)
	{
		return PngHelper.SECONDARY_ENCODING.getString(b, offset, len);
	}

	/**
	 ancillary/type.
	 @param id chunk type id
	 @return true, if type is critical
	 */
	public static boolean isCritical(String id)
	{
		// is 1st byte upcase?
		return (Character.isUpperCase(id.charAt(0)));
	}

	/**
	 * Returns true when the second character is upper case, as in both "IHDR" and "tEXt".
	 */
	public static boolean isPrivateChunk(String id)
	{
		// is 2nd byte upcase?
		return (Character.isUpperCase(id.charAt(1)));
	}

	/**
	 true if 4rd byte downcase
	 @param id type id
	 @return true if safe to copy
	 */
	public static boolean isReservedClear(String id)
	{
		// 4th byte downcase?
		return !(Character.isUpperCase(id.charAt(3)));
	}

	/**
	 check if it is a known chunk.
	 @param chunk chunk type
	 @return true if known
	 */
	public static boolean isKnownChunk(Chunk chunk)
	{
		return (chunk instanceof KnownChunk);
	}

	/**
	 returns first index of byte 0, or -1
	 @param buf buffer
	 @return index, etc
	 */
	public static int indexOfNull(byte[] buf)
	{
		for (int i = 0; i < buf.length; i++)
        {
			if (buf[i] == 0)
            {
				return i;
			}
		}
		return -1;
	}

	/**
	 should read?
	 @param cid chunk type id
	 @param policy policy
	 @return true, if should read
	 */
	public static boolean shouldLoadChunk(String cid, ChunkLoadPolicy policy)
	{
		// Critical chunks always load, whatever the policy, even under LOAD_CHUNK_NEVER.
		if (isCritical(cid))
			return true;
		boolean known = Chunk.isKnown(cid);
		switch (policy)
        {
			case LOAD_CHUNK_ALWAYS:
				return true;
			case LOAD_CHUNK_IF_SAFE:
				// An unknown chunk loads only when the fourth character of its id is lower case,
				// as in "abcd".
				return known || isReservedClear(cid);
			case LOAD_CHUNK_KNOWN:
				return known;
			case LOAD_CHUNK_NEVER:
				return false;

		}
		// This is the fallback when the policy matches none of the cases above.
		return false;
	}

	/**
	 recodes/recompress data.
	 @param x bytes
	 @param deflate true for deflate false for inflate
	 @return compressed or decompressed
	 */
	public static final byte[] recode(byte[] x, boolean deflate)
	{
		return recodeRange(x, 0, x.length, deflate);
	}

	/**
	 recode/recompress data
	 @param x input data
	 @param pos start pos
	 @param len length
	 @param deflate deflate/compress
	 @return recoded data
	 */
	public static byte[] recodeRange(byte[] x, int pos, int len, boolean deflate)
	{
		try
        {
			InputStream is = new ByteArrayInputStream(x, pos, len);
			// Deflating reads the input raw and compresses the output; inflating decompresses the
			// input and writes the output raw.
			InputStream iis = deflate ? is : new InflaterInputStream(is);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			OutputStream osw = deflate ? new DeflaterOutputStream(bo) : bo;
			copyStream(iis, osw);
			iis.close();
			// Closing the deflater stream finishes the compressed data, so it must happen before
			// toByteArray.
			osw.close();
			return bo.toByteArray();
		}
		catch (Exception e)
        {
			// Any failure, including corrupt compressed input, is rethrown as PngException.
			throw new PngException(e);
		}
	}

	private static void copyStream(InputStream is, OutputStream outs) throws IOException
	{
		final byte[] buf = new byte[1024];
		int n = 0;
		// The read call returns -1 at end of stream, which ends the loop.
		while ((n = is.read(buf)) > 0)
        {
			outs.write(buf, 0, n);
		}

	}

	/**
	 tests a bit mask.
	 @param hline value
	 @param b bitmask
	 @return true if set
	 */
	public static boolean hasFlag(int hline, int b)
	{
		return (hline & b) != 0;
	}

	/**
	 select those chunks for which the match method returns true.
	 @param chunks chunck list
	 @param matcher match
	 @return array of matched (possibly empty)
	 */
	public static List<Chunk> selectChunks(List<Chunk> chunks, ChunkMatcher matcher)
	{
		// Returns a new list and leaves the input unchanged; the result is empty when nothing
		// matches.
		List<Chunk> result = new ArrayList<Chunk>();
		for (Chunk c1 : chunks)
        {
			if (matcher.matches(c1))
            {
				result.add(c1);
			}
		}
		return result;
	}

	/**
	 delete those chunks for which the match method returns true.
	 @param chunks chunk list
	 @param matcher meth
	 @return number of removed
	 */
	public static int removeChunks(List<Chunk> chunks, ChunkMatcher matcher)
	{
		// Removing through the iterator avoids a ConcurrentModificationException; the list must
		// support removal.
		Iterator<Chunk> it = chunks.iterator();
		int n = 0;

		while (it.hasNext())
        {
			if (matcher.matches(it.next()))
            {
				it.remove();
				n++;
			}
		}
		return n;
	}

	/**
	 @param c1 chunk
	 @param c2 chunk
	 @return true if both chunks are equal
	 */
	public static final boolean chunksEqual(Chunk c1, Chunk c2)
	{
		// Tests whether two chunks fill the same slot. For a chunk type allowed only once, the
		// same id and class are enough; a repeatable text chunk or sPLT must also match by key or
		// name.
		if (c1 == c2)
			return true;
		if (c1 == null || c2 == null)
			return false;
		if (!c1.id.equals(c2.id))
			return false;
		if (c1.getClass() != c2.getClass())
			return false;
		// same id, same class
		if (!c2.allowsMultiple())
			return true;
		if (c1 instanceof TextualChunk)
        {
			return ((TextualChunk)c1).getKey().equals(((TextualChunk)c2).getKey());
		}
		else if (c1 instanceof SuggestedPaletteChunk)
        {
			// The name of c1 must not be null here.
			return ((SuggestedPaletteChunk)c1).getName().equals(((SuggestedPaletteChunk)c2).getName());
		}
		// Any other repeatable chunk type never counts as equal.
		return false;
	}

	/**
	 checks if a chunks is of a text type. uses instanceof.
	 @param c chunk
	 @return true if text type
	 */
	public static boolean isTextChunk(Chunk c)
	{
		return c instanceof TextualChunk;
	}
}
