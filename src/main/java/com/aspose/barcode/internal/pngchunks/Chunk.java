package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 Base of the PNG chunks: a four-letter id bound to the image it belongs to.
 */
public abstract class Chunk
{
	/**
	 Where a chunk may stand relative to PLTE and IDAT.
	 */
	public enum Ordering
	{
		NA, AFTER_PLTE_BEFORE_IDAT, BEFORE_IDAT
	}

	/**
	 * A new chunk class must add its id here, or isKnown reports it unknown.
	 */
	private static final Set<String> KNOWN = new HashSet<String>(Arrays.asList(PaletteChunk.CHUNK_TYPE,
		TransparencyChunk.CHUNK_TYPE, HistogramChunk.CHUNK_TYPE, SuggestedPaletteChunk.CHUNK_TYPE, TextChunk.TYPE_TEXT));

	/**
	 * Compared exactly, since PNG chunk ids are case-sensitive.
	 */
	public final String id;
	protected final ImageInfo imageInfo;

	protected Chunk(String id, ImageInfo imageInfo)
	{
		this.id = id;
		this.imageInfo = imageInfo;
	}

	/**
	 true if a chunk class of this package reads this id
	 */
	public static boolean isKnown(String id)
	{
		return KNOWN.contains(id);
	}

	protected ChunkRaw createEmptyRaw(int len, boolean alloc)
	{
		// With alloc false, data stays null for a caller that supplies its own buffer.
		return new ChunkRaw(len, id, alloc);
	}

	public abstract boolean allowsMultiple();

	public abstract Ordering getOrdering();

	public abstract ChunkRaw encode();

	public abstract void decode(ChunkRaw c);

	public abstract void copyFrom(Chunk other);
}
