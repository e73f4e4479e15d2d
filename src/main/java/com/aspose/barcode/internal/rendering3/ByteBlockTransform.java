/*
 * Contract from a strided source byte block and its format to a destination buffer and format,
 * returning an int.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.PixelFormat;

public interface ByteBlockTransform {
    int transform(PixelFormat srcFormat, byte[] src, int srcOffset, int srcStride, int width, int height, PixelFormat destFormat, byte[] dest, int destOffset);
}
