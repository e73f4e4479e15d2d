/*
 * Base for palette builders and owner of the map that turns each exact pixel value into its
 * replacement color. Colors are collected into the map as pixels arrive. The map's targets are
 * then moved to the nearest palette entry, and pixel arrays are rewritten by lookup. The map lives
 * on the instance, so later calls reuse the colors gathered by earlier ones.
 */
package com.aspose.barcode.internal.quantize;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

abstract class Quantizer  {
	/**
	 * The key is an exact ARGB pixel; the value starts as that pixel and is rewritten by
	 * remapColors or applyPalette.
	 */
	private com.aspose.barcode.internal.collections.ByteKeyMap<Integer, PaletteIndex> colors = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, PaletteIndex>();
	private int mode;
	private int distanceMetric;

	public Quantizer() {
	}

	public final com.aspose.barcode.internal.collections.ByteKeyMap<Integer, PaletteIndex> getColors() {
		if (colors == null) {
			colors = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, PaletteIndex>();
		}
		return colors;
	}

	protected final int getMode() {
		return mode;
	}

	protected final void setMode(int value) {
		mode = value;
	}

	protected final int getDistanceMetric() {
		return distanceMetric;
	}

	protected final void setDistanceMetric(int value) {
		distanceMetric = value;
	}

	/**
	 * 0 gives null and 1 gives the histogram quantizer; any other value throws ArgumentException.
	 */
	public static Quantizer create(int value) {
		{
			switch (value) {
				case 0: {
					return null;
				}
				case 1: {
					return new HistogramQuantizer();
				}
				default: {
					throw new ArgumentException("Not supported");
				}
			}
		}
	}

	// True when the palette holds a power of two entries between 2 and 256.
	public static boolean isPowerOfTwoSize(com.aspose.barcode.internal.rendering3.ItemCollection p) {
		com.aspose.barcode.internal.drawing3.ArgbColor[] items = p.getItems();

		int len = items.length;

		// 256 is 0x100, and 0x100 & 0xFF is 0, so 256 passes; 12 & 11 is 8, so 12 fails.
		return len >= 2 && len <= 256 && (len & (len - 1)) == 0;
	}

	public abstract com.aspose.barcode.internal.rendering3.ItemCollection quantize(int[] pixels, int paletteSize);

	public void addColors(int[] pixels) {
		addColorsFiltered(pixels, true);
	}

	public abstract com.aspose.barcode.internal.rendering3.ItemCollection buildPalette(int paletteSize);

	public final void remapColors(com.aspose.barcode.internal.rendering3.ItemCollection palette) {
		if (colors != null) {
			Iterator it = colors.getEnumerator();


			try {
				KeyValuePair<Integer, PaletteIndex> item;

				while (it.hasNext()) {
					item = (KeyValuePair<Integer, PaletteIndex>) it.next();
					{
						item.getValue().setIndex(nearestColor(item.getValue().getIndex(), palette));
					}
				}
			}
			finally {
				if (BitUtil.is(it, CloseableIterator.class))
					((CloseableIterator) it).dispose();
			}
		}
	}

	public final int nearestColor(int color, com.aspose.barcode.internal.rendering3.ItemCollection palette) {
		int minDist = Integer.MAX_VALUE;
		// Because the search starts at the input color, an empty palette returns the color
		// unchanged.
		int minIndex = color;
                int attr = getDistanceMetric();
			for (int pr : palette.getIndices()) {
				int d = colorDistance(color, pr, attr);

				// An exact match stops the scan; otherwise the first of several equally close
				// entries wins. For example, with metric 0, 0xFF102030 against 0xFF000000 scores
				// 16² + 32² + 48² = 3584, and against 0xFF102031 it scores 1, so the second entry
				// is chosen.
				if (d == 0) {
					return color;
				}
				if (d < minDist) {
					minDist = d;
					minIndex = pr;
				}
			}

		return minIndex;
	}

	public final int mapColor(int pixel) {
		// Pixel values never added to the map pass through unchanged.
		if (colors.hasKey(pixel)) {
			return colors.getValue(pixel).getIndex();
		}
		return pixel;
	}

	public final int[] applyPalette(int[] pixels, com.aspose.barcode.internal.rendering3.ItemCollection palette, int distanceMetric) {
		// With overwrite false, pixels are added only while the map is empty, so after quantize
		// the map keeps the colors already gathered.
		addColorsFiltered(pixels, false);
		Iterator it = colors.getEnumerator();

		try {
			KeyValuePair<Integer, PaletteIndex> item;

			while (it.hasNext()) {
				item = (KeyValuePair<Integer, PaletteIndex>) it.next();
				{
					item.getValue().setIndex(nearestColor(item.getValue().getIndex(), palette));
				}
			}
		}
		finally {
			if (BitUtil.is(it, CloseableIterator.class))
				((CloseableIterator) it).dispose();
		}
		setDistanceMetric(distanceMetric);

		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = mapColor(pixels[i]);
		}
		return pixels;
	}

	/**
	 * Unlike applyPalette, this neither adds colors nor remaps them. It relies on remapColors
	 * having already run for this palette.
	 */
	public final int[] applyPaletteCached(int[] pixels, com.aspose.barcode.internal.rendering3.ItemCollection palette, int distanceMetric) {
		setDistanceMetric(distanceMetric);

		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = mapColor(pixels[i]);
		}
		return pixels;
	}

	protected final void addColorsFiltered(int[] pixels, boolean overwrite) {
		// Existing keys are skipped, so duplicate pixels keep one entry.
		if (colors.size() == 0 || overwrite) {
			for (int i = 0; i < pixels.length; i++) {
				if (!colors.hasKey(pixels[i])) {
					colors.addEntry(pixels[i], new PaletteIndex(pixels[i]));
				}
			}
		}
	}

	private static int colorDistance(int c1, int c2, int metric) {
		if (metric == 0) {
			// Each channel is masked back to the range 0 to 255 before subtracting. The sum is at
			// most 4 × 255² = 260100, well within int.
			int alpha = (((byte) (c1 >> 24)) & 0xFF) - (((byte) (c2 >> 24)) & 0xFF);
			int red = (((byte) ((c1 >> 16) & 0xFF)) & 0xFF) - (((byte) ((c2 >> 16) & 0xFF)) & 0xFF);
			int green = (((byte) ((c1 >> 8) & 0xFF)) & 0xFF) - (((byte) ((c2 >> 8) & 0xFF)) & 0xFF);
			int blue = (((byte) (c1 & 0xFF)) & 0xFF) - (((byte) (c2 & 0xFF)) & 0xFF);

			return alpha * alpha + red * red + green * green + blue * blue;
		}
		// Only metric 0, the squared ARGB distance, is supported.
		throw new NotImplementedException();
	}
}
