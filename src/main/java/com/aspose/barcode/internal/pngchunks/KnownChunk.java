package com.aspose.barcode.internal.pngchunks;

/**
 Marks the chunk classes that decode a chunk type of the PNG specification.
 */
public interface KnownChunk
{
}
