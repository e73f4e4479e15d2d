/*
 * Reverses the byte order of each three-byte pixel, either from one interleaved buffer in
 * convertPixels or from three separate planes in gatherPlanes, writing rows destLineSize bytes
 * apart.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.drawing3.Bounds;

/**
 * Converts RGB image data to BGR
 */
public class BgrToRgb extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		// k is the source row stride, so row m begins at sourceOffset + k * m.
		int k = sourceLineSize;
		for (int m = 0; m < height; ++m)
		{
			int lineStart = sourceOffset + k * m;
			int dstIndex = m * destLineSize + destOffset;
			int srcIndex = lineStart;
			for (int x = 0; x < width; x++)
			{
				byte b = source[srcIndex++];
				byte g = source[srcIndex++];
				byte r = source[srcIndex++];
				dest[dstIndex++] = r;
				dest[dstIndex++] = g;
				dest[dstIndex++] = b;
			}
		}
	}

	@Override
	protected void gatherPlanes(Bounds bounds, byte[][] source, int sourceOffset, int sourceLen, int destWidth,
			int destHeight, byte[] dest, int destOffset, int destLineSize, int srcLineSize)
	{
		int srcLine = sourceOffset, dstLine = destOffset;
		for (int y = 0; y < destHeight; y++)
		{
			int index = dstLine;
			// Only columns from bounds.getLeft() up to but excluding getRight() are copied, and
			// each adds three bytes to the destination row.
			for (int x = bounds.getLeft(); x < bounds.getRight(); x++)
			{
				int ofs = srcLine + x;
				// Plane 2 is written first and plane 0 last, so plane order is reversed within
				// each output pixel.
				dest[index++] = source[2][ofs];
				dest[index++] = source[1][ofs];
				dest[index++] = source[0][ofs];
			}
			srcLine += srcLineSize;
			dstLine += destLineSize;
		}
	}
}
