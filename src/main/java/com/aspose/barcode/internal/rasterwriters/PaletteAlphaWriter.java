/*
 * Resolves palette indices to RGB through the image's palette chunk and adds per-entry alpha from
 * the transparency data. The result is packed ARGB ints for the base class's setRGB loop.
 */
package com.aspose.barcode.internal.rasterwriters;

import com.aspose.barcode.internal.pngchunks.PaletteChunk;
import com.aspose.barcode.internal.rawimage.ImageLine;
import com.aspose.barcode.internal.rawimage.RawImage;

import java.awt.image.BufferedImage;

/**
 * Writes palette-indexed raw image to image, applying per-entry alpha if present
 */
public class PaletteAlphaWriter extends RasterWriter
{
	private boolean hasAlpha;
	private int[] alphaTable;

	public PaletteAlphaWriter(RawImage pngRawImage, BufferedImage image)
	{
		super(pngRawImage, image);
		hasAlpha = pngRawImage.getMetadata().getTransparency() != null;
		if (hasAlpha)
		{
			alphaTable = pngRawImage.getMetadata().getTransparency().getPaletteAlpha();
		}
	}

	@Override
	protected void fillRow(ImageLine row, int[] dest)
	{
		if (!row.unpacked)
		{
			// Works on the unpacked form of the row, so each index is read from its own element.
			row = row.unpack();// work on unpacked samples
		}

		boolean isByte = row.sampleType == ImageLine.SampleType.BYTE;
		PaletteChunk plte = this.source.getMetadata().getPalette();

		int[] color = new int[3];
		for (int i = 0; i < dest.length; i++)
		{
			int paletteIndex;
			if (isByte)
			{
				// Byte samples are masked so that index 200 is not read as -56.
				paletteIndex = row.sampleBytes[i] & 0xFF;
			}
			else
			{
				paletteIndex = row.samples[i];
			}

			// An index at or beyond the palette's entry count is drawn as black instead of being
			// looked up.
			if (paletteIndex >= plte.getEntryCount())
			{
				color[0] = 0;
				color[1] = 0;
				color[2] = 0;
			}
			else
			{
				plte.getEntryRgb(paletteIndex, color);
			}

			dest[i] =
				(color[0] << 16) |
				(color[1] << 8) |
				color[2];

			if (hasAlpha)
			{
				// Entries past the end of the alpha table are opaque: with a 3-entry table, index
				// 5 gets 0xFF.
				int alpha = paletteIndex < alphaTable.length ? alphaTable[paletteIndex] : 0xFF;
				dest[i] |= alpha << 24;
			}
			else
			{
				dest[i] |= 0xFF000000;
			}
		}
	}
}
