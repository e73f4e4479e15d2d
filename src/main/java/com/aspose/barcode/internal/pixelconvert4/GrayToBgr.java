/*
 * Expands each gray byte into three identical bytes, from an interleaved buffer in convertPixels
 * or from only the first plane in gatherPlanes.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.drawing3.Bounds;

public class GrayToBgr extends ColorConverter
{
	@Override
	protected void convertPixels(byte[] source, int sourceOffset,
			int sourceEnd, int width, int height, byte[] dest, int destOffset,
			int destLineSize)
	{
		for (int l = 0; l < height; l++)
		{
			int srcIndex = sourceOffset + sourceLineSize * l;
			int dstIndex = l * destLineSize + destOffset;
			for (int k = 0; k < width; k++)
			{
				// The source steps one byte per pixel while the destination steps three.
				byte src = source[k + srcIndex];
				dest[dstIndex++] = src;
				dest[dstIndex++] = src;
				dest[dstIndex++] = src;
			}
		}
	}

	@Override
	protected void gatherPlanes(Bounds bounds, byte[][] source, int sourceOffset, int sourceEnd, int destWidth,
			int destHeight, byte[] dest, int destOffset, int destLineSize, int srcLineSize)
	{
		int b = sourceOffset;
		int dstLine = destOffset;
		for (int y = 0; y < destHeight; y++)
		{
			int index = dstLine;
			// Columns run from bounds.getLeft() to just before getRight(), offset from the current
			// source row start b, which advances by srcLineSize.
			for (int x = bounds.getLeft(); x < bounds.getRight(); x++)
			{
				byte src = source[0][b + x];
				dest[index++] = src;
				dest[index++] = src;
				dest[index++] = src;
			}
			b += srcLineSize;
			dstLine += destLineSize;
		}
	}
}
