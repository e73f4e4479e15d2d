/*
 * Builds a palette from the most frequent color groups. Pixels are bucketed by the top six bits of
 * each channel, and the buckets holding the most pixels each contribute their average color.
 * addColors may be called repeatedly, as in tile-by-tile processing, and each call adds to the
 * same histogram and to the base class's color map. buildPalette then reads everything gathered so
 * far.
 */
package com.aspose.barcode.internal.quantize;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.imaging.ArgbPalette;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

class HistogramQuantizer extends Quantizer {
	private com.aspose.barcode.internal.collections.ByteKeyMap<Integer, ColorBucket> histogram;

	public HistogramQuantizer() {
	}

	@Override
	public com.aspose.barcode.internal.rendering3.ItemCollection quantize(int[] pixels, int paletteSize) {
		addColors(pixels);
		return buildPalette(paletteSize);
	}

	@Override
	public void addColors(int[] pixels) {
		// Records each exact pixel value in the shared color map before bucketing, so it can later
		// be remapped to a palette color.
		super.addColors(pixels);
		if (histogram == null) {
			histogram = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, ColorBucket>();
		}
		for (int c : pixels) {
			// The byte casts are undone by masking with 0xFF below, which gives channel values
			// from 0 to 255.
			byte a = (byte)(c >> 24);
			byte r = (byte)((c >> 16) & 0xFF);
			byte g = (byte)((c >> 8) & 0xFF);
			byte b = (byte)(c & 0xFF);

			int key = ColorBucket.getKey((r & 0xFF), (g & 0xFF), (b & 0xFF));
			ColorBucket[] bucketRef = new ColorBucket[] { null };
			if (histogram.tryGetValue(key, bucketRef)) {
				ColorBucket bucket = bucketRef[0];

				bucket.addColor((a & 0xFF), (r & 0xFF), (g & 0xFF), (b & 0xFF));
			} else {
				histogram.addEntry(key, new ColorBucket((a & 0xFF), (r & 0xFF), (g & 0xFF), (b & 0xFF)));
			}
		}
	}

	@Override
	public com.aspose.barcode.internal.rendering3.ItemCollection buildPalette(int paletteSize) {
		ObjectList<ColorBucket> bucketList = new ObjectList<ColorBucket>();

		Iterator it = histogram.getValues().getEnumerator();


		try {
			ColorBucket proc;

			while (it.hasNext()) {
				proc = (ColorBucket) it.next();
				{
					bucketList.addItem(proc);
				}
			}
		}
		finally {
			if (BitUtil.is(it, CloseableIterator.class))
				((CloseableIterator) it).dispose();
		}


		bucketList.sort();

		ObjectList<ArgbColor> argbPalette = new ObjectList<ArgbColor>();

		// For 256 colors only 252 buckets are taken, leaving four slots that the padding step
		// fills with copies of the first color.
		int desiredPaletteSize = paletteSize == 256 ? paletteSize - 4 : paletteSize;

		Iterator it_plt = bucketList.getEnumerator();


		try {
			ColorBucket current_plt;

			while (it_plt.hasNext()) {
				if (argbPalette.size() >= desiredPaletteSize) {
					break;
				}

				current_plt = (ColorBucket) it_plt.next();
				{
					// Buckets were sorted fullest first, so these are the most common color
					// groups.
					argbPalette.addItem(current_plt.getAverageColor().copy());
				}
			}
		}
		finally {
			if (BitUtil.is(it_plt, CloseableIterator.class))
				((CloseableIterator) it_plt).dispose();
		}


		// Pads the palette up to the requested size with copies of the first color.
		for (int i = argbPalette.size(); i < paletteSize; i++) {
			argbPalette.addItem(argbPalette.getItem(0).copy());
		}

		return new ArgbPalette(argbPalette.toArray(new ArgbColor[0]), false);
	}
}
