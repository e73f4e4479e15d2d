package com.aspose.barcode.internal.pngchunks;

/**
 Which ancillary chunks a reader loads.
 */
public enum ChunkLoadPolicy
{
	/**
	 * The constants run from loading no ancillary chunk to loading all of them.
	 */
	LOAD_CHUNK_NEVER, LOAD_CHUNK_KNOWN, LOAD_CHUNK_IF_SAFE, LOAD_CHUNK_ALWAYS
}
