/*
 * Builds a Chunk from the given image info on request.
 */
package com.aspose.barcode.internal.pngchunks;

import com.aspose.barcode.internal.png.ImageInfo;

interface ChunkFactory {
    Chunk createChunk(ImageInfo def);
}
