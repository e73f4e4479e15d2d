/*
 * Copies each stored byte row of the raw image unchanged into the image's byte buffer, with no
 * setRGB call or per-pixel conversion. The target layout must therefore match the source row
 * layout byte for byte.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

/**
 * Copies raw image rows unchanged into the image buffer
 */
public class RawCopyWriter extends RasterWriter
{
	private boolean hasColorKey = false;
	private int[] colorKeys;

	public RawCopyWriter(RawImage pngRawImage, BufferedImage image)
	{
		super(pngRawImage, image);
		hasColorKey = pngRawImage.getMetadata().getTransparency() != null;
		if (hasColorKey)
		{
			colorKeys = pngRawImage.getMetadata().getTransparency().getPaletteAlpha();
		}
	}

	@Override
	@Deprecated
	protected void fillRow(ImageLine row, int[] line)
	{
	}


	@Override
	public void write()
	{
		int height = source.info.height;
		// Switches the source to packed rows before reading, so each row is copied in its stored
		// byte form.
		source.setUnpacked(false);
		for (int y = 0; y < height; y++)
		{
			ImageLine row = source.getByteRow(y);
			copyRow(row, image);
		}
	}

	@Override
	protected void copyRow(ImageLine row, BufferedImage image)
	{
		byte[] target = ((DataBufferByte)image.getRaster().getDataBuffer()).getData();
		int rowIndex = row.getRowIndex();
		int byteWidth = source.info.bytesPerRow;
		// Rows are placed bytesPerRow apart, so with 12 bytes per row, row 4 starts at byte 48.
		int lineStart = rowIndex * byteWidth;
		System.arraycopy(row.getBytes(), 0, target, lineStart, byteWidth);
	}
}
