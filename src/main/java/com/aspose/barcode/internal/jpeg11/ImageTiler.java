/*
 * Splits a tile of an interleaved sample buffer into one plane per component and prepares each
 * plane for coding, and also expands such planes back to full resolution. extractTiles copies one
 * component's samples into a scratch plane and pads it right and down by repeating edge samples.
 * It then reduces samples narrower than 8 bits and hands the plane to downscale, which copies it
 * or averages sampling blocks into a new array. toRows derives a pixel height from component 0 and
 * calls resampleChannels, which repeats each plane sample over its block.
 */
package com.aspose.barcode.internal.jpeg11;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.jpeg7.IntMath;

/**
 * Deinterleaves a rectangular source region into tightly-packed single-channel
 * tiles.
 */
public class ImageTiler {
	/**
	 * Retrieves channels tiles
	 * 
	 * @param buffer source image buffer
	 * @param index  source image buffer index
	 * @param layout channel layout describing the source picture
	 * @param tile   rectangular subregion picture representation
	 * @return un-interleaved rectangular subregion channel tiles
	 */
	public static byte[][] extractTiles(byte[] buffer, int index, ChannelLayout layout, Bounds tile) {
		int channels = layout.getComponentCount();
		// Padded plane size: the loops below fill columns from the tile width up to topRightX and
		// rows from the tile height up to topRightY, and downscale averages blocks inside this
		// padded area.
		int topRightX = IntMath.alignUp(tile.getWidth(), layout.getMaxHorizontalSampling() & 0xFF);
		int topRightY = IntMath.alignUp(tile.getHeight(), layout.getMaxVerticalSampling() & 0xFF);

		// One scratch plane serves every component; this works because downscale always writes
		// into a new array before the next component overwrites the plane.
		byte[] compQuantInfo = new byte[topRightX * topRightY];
		byte[][] tileChannels = new byte[channels][];
		{
			// Offset of the tile's top-left sample in the interleaved buffer; e.g. source width
			// 100, top 2, left 3 and 3 channels give index + (200 + 3) * 3 = index + 609.
			int srcIndex = index + (layout.getWidth() * tile.getTop() + tile.getLeft()) * channels;
			// Samples skipped after a tile row to reach the next row's start; source width 100,
			// tile width 10 and 3 channels give 270.
			int stride = (layout.getWidth() - tile.getWidth()) * channels;

			for (int comp = 0; comp < channels; ++comp) {
				int src = srcIndex + comp;
				int dst = 0;

				for (int y = 0; y < tile.getHeight(); ++y) {
					for (int x = 0; x < tile.getWidth(); ++x) {
						compQuantInfo[dst++] = buffer[src];
						src += channels;
					}

					// Repeats the row's last real sample across the padding columns; this needs a
					// tile width of at least 1, otherwise dst - 1 points before the plane.
					byte lastPixel = compQuantInfo[dst - 1];
					for (int x = tile.getWidth(); x < topRightX; ++x)
						compQuantInfo[dst++] = lastPixel;

					src += stride;
				}

				// Starts at the last real row; each copy duplicates the row at offset one row
				// lower, so every padding row equals the last tile row.
				int offset = (tile.getHeight() - 1) * topRightX;
				for (int y = tile.getHeight(); y < topRightY; ++y) {
					System.arraycopy(compQuantInfo, offset, compQuantInfo, offset + topRightX, topRightX);
					offset += topRightX;
				}

				// Narrow samples are reduced over the whole padded plane: with 4 bits, mode 0
				// keeps the high bits (0xAB becomes 0x0A), mode 1 keeps the low bits (0xAB becomes
				// 0x0B), and any other mode throws ArgumentOutOfRangeException.
				if (layout.getBitsPerSample() < 8) {
					switch (layout.getPackingMode()) {
						case 0: {
							int shift = 8 - layout.getBitsPerSample();
							for (int i = 0; i < compQuantInfo.length; i++)
								compQuantInfo[i] = (byte) ((compQuantInfo[i] & 0xFF) >> shift);
							break;
						}
						case 1: {
							int mask = (1 << layout.getBitsPerSample()) - 1;
							for (int i = 0; i < compQuantInfo.length; i++)
								compQuantInfo[i] = (byte) ((compQuantInfo[i] & 0xFF) & mask);
							break;
						}
						default:
							throw new ArgumentOutOfRangeException();
					}
				}

				tileChannels[comp] = downscale(compQuantInfo, topRightX, topRightY, comp, layout);
			}
		}

		return tileChannels;
	}

	/**
	 * Expands decoded component planes to full-resolution planes of the given width.
	 */
	public static byte[][] toRows(byte[][] source, ChannelLayout layout, int width) {
		// Row length of component 0's plane, from which the pixel height follows; e.g. width 15,
		// sampling 1 of 2 in both directions and a 64-byte plane give stride 8, 8 rows and height
		// 16.
		int stride = IntMath.ceilDiv(width * (layout.getHorizontalSampling()[0] & 0xFF), layout.getMaxHorizontalSampling() & 0xFF);
		int height = source[0].length / stride * (layout.getMaxVerticalSampling() & 0xFF) / (layout.getVerticalSampling()[0] & 0xFF);
		return resampleChannels(source, layout, new Bounds(0, 0, width, height));
	}

	public static byte[][] resampleChannels(byte[][] source, ChannelLayout layout, Bounds bounds) {
		byte[][] dest = new byte[layout.getComponentCount()][];

		for (int c = 0; c < layout.getComponentCount(); c++) {
			byte[] channel = new byte[bounds.getWidth() * bounds.getHeight()];
			// Output pixel (x, y) takes plane sample (x / hscale, y / vscale), so with hscale 2
			// columns 0 and 1 both read sample 0; the ratios use integer division and are exact
			// only when each sampling factor divides the maximum.
			int hscale = (layout.getMaxHorizontalSampling() & 0xFF) / (layout.getHorizontalSampling()[c] & 0xFF);
			int vscale = (layout.getMaxVerticalSampling() & 0xFF) / (layout.getVerticalSampling()[c] & 0xFF);
			int stride = IntMath.ceilDiv(bounds.getWidth() * (layout.getHorizontalSampling()[c] & 0xFF),
					layout.getMaxHorizontalSampling() & 0xFF);

			for (int y = 0; y < bounds.getHeight(); ++y) {
				int dstOffset = y * bounds.getWidth();
				int srcOffset = (y / vscale) * stride;

				for (int x = 0; x < bounds.getWidth(); ++x)
					channel[dstOffset + x] = source[c][srcOffset + (x / hscale)];
			}

			dest[c] = channel;
		}

		return dest;
	}

	private static byte[] downscale(byte[] dataIn, int width, int height, int channel, ChannelLayout layout) {
		byte[] dataOut;
		if (layout.getHorizontalSampling()[channel] == layout.getMaxHorizontalSampling()
				&& layout.getVerticalSampling()[channel] == layout.getMaxVerticalSampling()) {
			dataOut = new byte[dataIn.length];
			System.arraycopy(dataIn, 0, dataOut, 0, dataIn.length);
		} else {
			// downscale (either horizontal, vertical or both).
			dataOut = new byte[(width * (layout.getHorizontalSampling()[channel] & 0xFF) / (layout.getMaxHorizontalSampling() & 0xFF))
					* (height * (layout.getVerticalSampling()[channel] & 0xFF) / (layout.getMaxVerticalSampling() & 0xFF))];
			int hscale = (layout.getMaxHorizontalSampling() & 0xFF) / (layout.getHorizontalSampling()[channel] & 0xFF);
			int vscale = (layout.getMaxVerticalSampling() & 0xFF) / (layout.getVerticalSampling()[channel] & 0xFF);
			int overlap = hscale * vscale;
			int ctr = 0;

			// The output grid comes from the layout's per-component widths and heights rather than
			// from width and height, so those sizes must fit within the padded plane divided by
			// the scales and within dataOut.
			for (int y = 0; y < layout.getComponentHeights()[channel]; ++y) {
				int offset = y * vscale * width;

				for (int x = 0; x < layout.getComponentWidths()[channel]; ++x) {
					int average = 0;
					int row = offset + x * hscale;

					for (int j = 0; j < vscale; j++, row += width) {
						for (int i = 0; i < hscale; i++)
							average += (int) dataIn[row + i] & 0xFF;
					}

					// Integer division truncates the mean, e.g. a 2 by 2 block of 10, 11, 12 and
					// 12 sums to 45 and yields 11.
					average /= overlap;
					dataOut[ctr++] = (byte) average;
				}
			}
		}

		return dataOut;
	}
}
