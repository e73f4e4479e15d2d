/*
 * Gathers raw byte blocks painted into one buffer covering the region given to the constructor. A
 * block equal to that region becomes the buffer itself; otherwise the buffer is allocated on first
 * use at line size times region height, and only the overlap of each block is copied in, as whole
 * lines when left and right edges match or row by row with byte column offsets. getData stays null
 * until a block that matches or overlaps arrives.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.OverflowException;
import com.aspose.barcode.internal.rendering3.RasterPainter;
import com.aspose.barcode.internal.xmp.XmpException;

public class RawDataBuffer implements RasterPainter {
	private byte[] data;

	public final byte[] getData() {
		return data;
	}

	private final RawDataSettings rawSettings;

	public RawDataBuffer(Bounds region, RawDataSettings rawDataSettings) {
		if (rawDataSettings == null) {
			throw new ArgumentNullException("rawDataSettings");
		}

		region.copyTo(cachedSettings);
		rawSettings = rawDataSettings;
	}

	Bounds cachedSettings = new Bounds();

	@Override
	public final void paint(Bounds region, byte[] values, IntPoint xRange, IntPoint yRange) {
		if (region.equals(cachedSettings.cloneValue())) {
			// The caller's array is kept as the buffer, so later partial blocks write into it.
			data = values;
		} else {
			Bounds intersection = Bounds.intersect(cachedSettings.cloneValue(), region.cloneValue()).cloneValue();

			if ((intersection.getWidth() > 0) && (intersection.getHeight() > 0)) {
				if (data == null) {
					try {
						// create buffer that is only responsible for loaded part
						data = new byte[rawSettings.getLineSize() * cachedSettings.getHeight()];
					} catch (OutOfMemoryError exc) {
						// Both failure kinds become the same XmpException.
						throw new XmpException("Cannot allocate so many bytes. Use LoadPartialRawData instead.");
					} catch (OverflowException exc) {
						throw new XmpException("Cannot allocate so many bytes. Use LoadPartialRawData instead.");
					}
				}

				// Same width
				if ((region.getLeft() == cachedSettings.getLeft()) && (region.getRight() == cachedSettings.getRight())) {
					int outy = 0;
					// outy is the byte offset of the block's first row in the buffer; with region
					// top 10, block top 8 and line size 100 it is -200, so the next step reads
					// from offset 200 and writes at 0, skipping the two rows above the region.
					outy = ((region.getTop() - cachedSettings.getTop()) * rawSettings.getLineSize());

					int inx = 0;

					if (outy < 0) {
						inx = -outy;
						outy = 0;
					}

					// Matching left and right edges make rows contiguous in both arrays, so one
					// copy of line size times overlap height covers every row.
					System.arraycopy(values, inx, data, outy, rawSettings.getLineSize() * intersection.getHeight());
				} else {
					// Bit width
					int width = rawSettings.getDataLayout().getBitsPerPixel();
					int maskLeft = 0xFF;
					int maskRight = 0xFF;

					if (region.getLeft() % 8 != 0) {
						maskLeft = 0xFF >> (region.getLeft() % 8);
					}

					if ((region.getRight() % 8 != 0) && (region.getRight() < cachedSettings.getRight())) {
						maskRight = 0xFF << (8 - (region.getRight() % 8));
					}

					// Pixel columns are turned into byte columns by bits per pixel; with 1 bit per
					// pixel, left 10 and right 20 give startColumn 1 and readLineLength (19 / 8) -
					// 1 + 1 = 2.
					int startColumn = region.getLeft() * width / 8;
					int readLineLength = ((region.getRight() * width - 1) / 8) - startColumn + 1;
					int buffStartColumn = cachedSettings.getLeft() * width / 8;
					int storeLineLength = ((intersection.getRight() * width - 1) / 8) - intersection.getLeft() * width / 8 + 1;
					int inx = 0;
					int outy = region.getTop() - cachedSettings.getTop();
					if (outy < 0) {
						// Rows of the block above the region are skipped in whole read lines.
						inx = (cachedSettings.getTop() - region.getTop()) * readLineLength;
						outy = 0;
					}
					int outx = startColumn - buffStartColumn;

					// A block starting left of the region skips those leading bytes in its input
					// instead of writing before the buffer's line start.
					if (outx < 0) {
						inx += -outx;
						outx = 0;
					}

					for (int i = 0; i < intersection.getHeight(); i++) {
						int inxCurrent = inx + i * readLineLength;
						// outy rises by one per row, so each read line lands on the next buffer
						// line at the same byte column.
						int outxCurrent = outy++ * rawSettings.getLineSize() + outx;
						System.arraycopy(values, inxCurrent, data, outxCurrent, storeLineLength);
					}
				}
			}
		}
	}

	@Override
	public final void paint(Bounds settings, byte[] pixelBlock, IntPoint xRange, IntPoint yRange, RenderState flags) {
		// The flags are ignored and the call goes to the four-argument paint.
		paint(settings.cloneValue(), pixelBlock, xRange.copy(), yRange.copy());
	}
}
