/*
 * Collects pixel tiles from a tile-driven renderer into the encoder's coefficient planes, one
 * plane per channel, and writes the encoded stream once the whole image region has arrived.
 * process stores each tile byte at its absolute position in a row-major plane whose stride is the
 * frame width in blocks times 8, and counts the pixels. When the count reaches the region area, it
 * pads the planes out to whole blocks by repeating the last column and last row, then calls
 * finish. finish writes the quantization tables, a frame header and the scans through the writer.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.jpeg2.JpegEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.AbstractRasterImage;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ColorSettings;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.rendercallbacks.TileProcessor;
import com.aspose.barcode.internal.tiff4.EncoderOptions;

public class EncodeState implements TileProcessor {
	private final ByteWriter writer;
	private EncoderOptions options;
	private final PixelFormat format;
	private JpegEncoder encoder;
	private int processedCount;
	private Rectangle2 region = new Rectangle2();

	public EncodeState(ByteWriter writer, EncoderOptions options, AbstractRasterImage image, PixelFormat format,
			JpegEncoder encoder) {
		this.writer = writer;
		this.options = options;
		this.format = format;
		this.processedCount = 0;
		// The image bounds are captured once here. They set the pixel total that process waits for
		// and the edges it pads from.
		image.getBounds().copyTo(region);
		if (this.options == null)
			this.options = new EncoderOptions();
		this.encoder = encoder;
	}

	public void processInts(Rectangle2 rectangle2, int[] buffer, Point2 min, Point2 max) {
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	@Override
	public void process(Rectangle2 rect, byte[] data, Point2 min, Point2 max) {
		for (int y = rect.getTop(); y < rect.getBottom(); y++) {
			for (int x = rect.getLeft(); x < rect.getRight(); x++) {
				for (int c = 0; c < format.getChannelCount(); c++) {
					// The source index uses x minus rect.getLeft(), so it lines up for tiles at any
					// column.
					int value = data[format.getChannelCount() * (rect.getWidth() * (y - rect.getTop()) + (x - rect.getLeft())) + c] & 0xFF;
					// The destination index uses absolute x and y with stride blockWidth*8. With a
					// frame 3 blocks wide, pixel (5, 2) goes to index 2*24+5 = 53.
					encoder.getCoefficients()[c][y * encoder.getFrame().getBlockWidth() * 8 + x] = (short) value;
				}
				// Counting is per pixel, not per channel. A pixel delivered twice is counted
				// twice, because nothing records which pixels have arrived.
				processedCount++;
			}
		}
		// Completion depends only on the count, so tiles may arrive in any order. Padding and
		// writing happen on the call that delivers the last pixel.
		if (processedCount == region.getWidth() * region.getHeight()) {
			for (int y = 0; y < region.getHeight(); y++) {
				// Every column from region.getRight() up to the block-aligned width copies the
				// last real column of the same row.
				for (int x = region.getRight(); x < encoder.getFrame().getBlockWidth() * 8; x++)
					for (int c = 0; c < format.getChannelCount(); c++)
						encoder.getCoefficients()[c][y * encoder.getFrame().getBlockWidth() * 8 + x] = encoder
								.getCoefficients()[c][y * encoder.getFrame().getBlockWidth() * 8 + region.getRight() - 1];
			}
			// Each row below the image, up to the block-aligned height, receives a copy of the
			// last real row (8*blockWidth entries). Right padding runs first, so the copied row
			// already includes its padded columns.
			for (int y = region.getBottom(); y < encoder.getFrame().getBlockHeight() * 8; y++) {
				for (int c = 0; c < format.getChannelCount(); c++) {
					System.arraycopy(encoder.getCoefficients()[c],
							(region.getBottom() - 1) * 8 * encoder.getFrame().getBlockWidth(), 
							encoder.getCoefficients()[c],
							y * 8 * encoder.getFrame().getBlockWidth(),
							8 * encoder.getFrame().getBlockWidth());
				}
			}
			finish();
		}
	}

	@Override
	public void process(Rectangle2 rectangle2, byte[] buffer, Point2 min, Point2 max,
			ColorSettings settings) {
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
	}

	private void finish() {

		// Each table is passed to writeTables alone in a one-element array, so there is one call
		// per table.
		for (QuantTable table : encoder.getFrame().getQuantization().getTables()) {
			QuantTable.writeTables(writer, new QuantTable[] { table });
		}
		// The writer's output order is therefore tables, then frame header, then scans.
		FrameHeader.write(writer, encoder.getFrame().getPrecision());
		encoder.writeScans(writer);
	}
}
