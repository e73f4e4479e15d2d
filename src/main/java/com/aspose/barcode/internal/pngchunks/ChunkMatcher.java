/*
 * Predicate used to pick out chunks. It returns true for each chunk to select.
 */
package com.aspose.barcode.internal.pngchunks;

/**
 Selects chunks.
 */
public interface ChunkMatcher
{
	boolean matches(Chunk c);
}
