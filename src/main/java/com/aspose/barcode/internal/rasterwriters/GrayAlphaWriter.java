/*
 * Converts gray-plus-alpha rows straight into the image's byte buffer at four bytes per pixel. It
 * overrides write() so that the base setRGB loop and fillRow are bypassed.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Writes GrayAlpha raw image to image
 */
public class GrayAlphaWriter extends RasterWriter
{
	public GrayAlphaWriter(RawImage rawImage, BufferedImage image)
	{
		super(rawImage, image);
	}

	@Override
	@Deprecated
	protected void fillRow(ImageLine row, int[] dest)
	{
		for (int i = 0; i < dest.length; i++)
		{
			int gray = row.samples[i * source.info.channels];
			int alpha = row.samples[i * source.info.channels + 1];
			// Gray is copied into all three color bytes under the alpha byte, so gray 0x80 with
			// alpha 0xFF gives 0xFF808080.
			dest[i] =  (alpha << 24) | (gray << 16) | (gray << 8) | gray;
		}
	}

	@Override
	public void write()
	{
		int height = source.info.height;
		for (int y = 0; y < height; y++)
		{
			ImageLine row = source.getRow(y);
			copyRow(row, image);
		}
	}

	@Override
	protected void copyRow(ImageLine row, BufferedImage image)
	{
		byte[] target = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
		int rowIndex = row.getRowIndex();
		int width = source.info.width;
		// Each target row is width * 4 bytes, so row 2 of a 10-pixel-wide image starts at byte 80.
		int lineStart = rowIndex * (width * 4);
		for (int x = 0; x < width; x++)
		{
			// Source samples come in gray, alpha pairs, so pixel x reads samples 2x and 2x+1.
			int offset = x * 2;
			int targetOffset = lineStart + x * 4;
			int gray = row.samples[offset];
			byte alpha = (byte)row.samples[offset + 1];

			// Bytes are stored alpha first, followed by the gray value three times.
			target[targetOffset] = alpha;
			target[targetOffset + 1] = (byte)gray;
			target[targetOffset + 2] = (byte)gray;
			target[targetOffset + 3] = (byte)gray;
		}
	}
}
