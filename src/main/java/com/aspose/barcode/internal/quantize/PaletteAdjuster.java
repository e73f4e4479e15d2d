/*
 * Reduces pixel data or a paletted image to a fixed-size palette and remaps every pixel to its
 * nearest palette color. Every path goes through a Quantizer: quantize or addColors gathers
 * colors, buildPalette picks the palette, and applyPalette or applyPaletteCached rewrites pixels
 * through the quantizer's color map. For images, the whole raster is processed at once when
 * possible. Otherwise the image is cut into tiles and walked twice: first to feed every tile into
 * the histogram, then, with the palette fixed, to remap and repaint each tile.
 */
package com.aspose.barcode.internal.quantize;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.rendering3.PixelRenderer;
import com.aspose.barcode.internal.imaging.AbstractRenderer;
import com.aspose.barcode.internal.imaging.ArgbPalette;
import com.aspose.barcode.internal.imaging.BufferAllocator;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.TileSplitter;
import com.aspose.barcode.internal.memory.AllocatorFactory;
import com.aspose.barcode.internal.memory.ArrayChunk;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xmp.XmpException;

import java.util.Iterator;

public class PaletteAdjuster {
    /// <summary>
	/// Extract a palette of specified size from a pixel array.
	/// </summary>
	/// <param name="paletteBitSize">Maximum number of bits of the color index. E.g. for 256 color palette this argument should be 8 bits (2^8 = 256)</param>
	/// <remarks>
	/// The palete size should be designed as max_colors = 2^N, i.e. 2, 4, 8, 16, 32, 64, 128, 256 colors (or 1, 2, 3, 4, 5, 6, 7, 8 bits).
	/// </remarks>
	public static com.aspose.barcode.internal.rendering3.ItemCollection quantizePixels(int[] pixels, Bounds region, int paletteBitSize) {
		// Converts the bit count to a color count, for example 4 bits to 16. It then uses
		// algorithm 1, the histogram quantizer, and distance metric 0.
		int paletteSize = BitSizeTable.getSizeForBits(paletteBitSize);

		return quantizePixelsWith(pixels, region.copy(), paletteSize, 1, 0);
	}

	static com.aspose.barcode.internal.rendering3.ItemCollection quantizePixelsWith(int[] pixels, Bounds region, int paletteSize, int quantizationAlgorithm, int distanceMetric) {
		com.aspose.barcode.internal.rendering3.ItemCollection palette = null;
		Quantizer quantizer = null;
		try {
			quantizer = Quantizer.create(quantizationAlgorithm);

			palette = quantizer.quantize(pixels, paletteSize);

			if (palette != null) {
				// The returned palette is rebuilt from these colors only when the size check
				// passes. Otherwise the quantizer's palette is returned and the pixels are left
				// unmapped.
				int[] paletteColors = palette.getIndices();

				if (Quantizer.isPowerOfTwoSize(palette)) {
					// Rewrites the array in place, so the caller's pixels come back remapped.
					quantizer.applyPalette(pixels, palette, distanceMetric);
					palette = new ArgbPalette(paletteColors);
				}
			}
		} catch (java.lang.OutOfMemoryError e) {
			// Out-of-memory errors surface as XmpException, with the error as its cause.
			throw new XmpException("Not enough memory for color palette adjustment. ", e);
		}
		return palette;
	}

	/// <summary>
	/// Adjust image color palette to a specific size
	/// </summary>
	/// <param name="image">The image to adjust color palette of.</param>
	/// <param name="paletteSize">Number of colors in palette.</param>
	/// <returns>Palette instance if color palette has been adjusted.</returns>
	/// <remarks>
	/// Palette instance will be null if the image has no palette.
	/// </remarks>
	static com.aspose.barcode.internal.rendering3.ItemCollection adjustImage(RasterImage2 image, int paletteSize) {
		return adjustImageWith(image, paletteSize, 1, 0);
	}

	static com.aspose.barcode.internal.rendering3.ItemCollection adjustImageWith(RasterImage2 image, int paletteSize, int quantizationAlgorithm, int distanceMetric) {
		try {
			Bounds bounds = new Bounds(0, 0, image.getWidth(), image.getHeight());

			// Only an image that is an AbstractRenderer with a palette is processed; anything else
			// returns null untouched.
			com.aspose.barcode.internal.rendering3.ItemCollection palette = getImagePalette(image);

			if (palette == null) {
				return null;
			}

			Quantizer quantizer = Quantizer.create(quantizationAlgorithm);

			// When the allocator reports zero, the method first tries to handle the whole image in
			// one pixel array.
			if (BufferAllocator.getMaxAllocation() == 0) {
				try {

					int[] pixels = image.readRegionPixels(bounds.copy());

					palette = quantizer.quantize(pixels, paletteSize);

					if (palette != null) {
						int[] paletteColors = palette.getIndices();

						if (Quantizer.isPowerOfTwoSize(palette)) {
							pixels = quantizer.applyPalette(pixels, palette, distanceMetric);
							setImagePalette(image, new ArgbPalette(paletteColors));
						}
					}
					// Pixels are painted back even when the size check fails; in that case they
					// are unchanged.
					image.paint(new Bounds(IntPoint.empty.copy(), bounds.getSize().copy()), pixels);

					return palette;
				} catch (OutOfMemoryError outOfMemoryError) {
					// Falls back to processing the image tile by tile.
				}
			}

			// Tile size comes from the width and height of the chunk that the cached allocator
			// returns for the image dimensions.
			Bounds expandedBounds = expandBounds(image.getBounds().copy()).copy();

			ObjectList tiles = TileSplitter.splitIntoTiles(image.getBounds().copy(), expandedBounds.copy());

			PaletteBuilder paletteBuilder = new PaletteBuilder(quantizer, paletteSize);

			Iterator tileIt = tiles.getEnumerator();
			try {
				Bounds tileBounds;

				while (tileIt.hasNext()) {
					Bounds tile = (Bounds) tileIt.next();
					{
						tileBounds = tile.copy();
					}

					// First pass: every tile's pixels go into the same quantizer, so the palette
					// built below reflects the whole image.
					image.process(tileBounds, paletteBuilder);
				}
			}
			finally {
				if (BitUtil.is(tileIt, CloseableIterator.class))
					((CloseableIterator) tileIt).dispose();
			}

			// getPalette runs here, after all tiles have been added, so buildPalette sees the
			// complete histogram.
			PaletteApplier paletteApplier = new PaletteApplier(quantizer, image, paletteBuilder.getPalette(), distanceMetric);

			tileIt = tiles.getEnumerator();
			try {
				Bounds tileBounds;

				while (tileIt.hasNext()) {
					Bounds tile = (Bounds) tileIt.next();
					{
						tileBounds = tile.copy();

						// Second pass: each tile is remapped through the quantizer's color map and
						// painted back into the image.
						image.process(tileBounds, paletteApplier);
					}
				}
			}
			finally {
				if (BitUtil.is(tileIt, CloseableIterator.class))
					((CloseableIterator) tileIt).dispose();
			}

			if (paletteApplier.getPalette() != null) {
				int[] paletteColors = paletteApplier.getPalette().getIndices();

				// Checks the built palette before replacing the image palette.
				if (Quantizer.isPowerOfTwoSize(paletteApplier.getPalette())) {
					setImagePalette(image, new ArgbPalette(paletteColors));
				}
			}
			return paletteApplier.getPalette();
		} catch (RuntimeException e) {
			// Runtime failures in either path are wrapped in XmpException.
			throw new XmpException("Can't perform color palette adjustment.", e);
		}
	}

	static com.aspose.barcode.internal.rendering3.ItemCollection getImagePalette(RasterImage2 image) {
		// Returns the image's item collection only if the image is an AbstractRenderer. Otherwise
		// it returns null, which callers treat as no palette.
		AbstractRenderer rend = BitUtil.as(image, AbstractRenderer.class);
		{
			if (rend != null) {
				return rend.getItemCollection();
			}
		}

		return null;
	}

	static void setImagePalette(RasterImage2 image, com.aspose.barcode.internal.rendering3.ItemCollection palette) {
		// Does nothing when the image is not an AbstractRenderer.
		AbstractRenderer rend = BitUtil.as(image, AbstractRenderer.class);
		{
			if (rend != null) {
				rend.setItemCollection(palette);
			}
		}
	}

	private static Bounds expandBounds(Bounds imageBounds) {
		ArrayChunk tmp = AllocatorFactory.cached(0).allocateArray(Integer.class, imageBounds.getWidth(), imageBounds.getHeight());
		return new Bounds(imageBounds.getLeft(), imageBounds.getTop(), tmp.getWidth(), tmp.getHeight());
	}

	private static class PaletteBuilder implements PixelRenderer {
		private Quantizer quantizer;
		private int paletteSize;

		public PaletteBuilder(Quantizer quantizer, int paletteSize) {
			this.quantizer = quantizer;
			this.paletteSize = paletteSize;
		}

		public final com.aspose.barcode.internal.rendering3.ItemCollection getPalette() {
			// Builds from everything added so far, so it must follow the last render call.
			return quantizer.buildPalette(paletteSize);
		}

		@Override
		public final void render(Bounds bounds, int[] image, IntPoint delta, IntPoint paintSize) {
			quantizer.addColors(image);
		}
	}

	private static class PaletteApplier implements PixelRenderer {
		private Quantizer quantizer;
		private com.aspose.barcode.internal.rendering3.ItemCollection palette;
		private RasterImage image;
		private int distanceMetric;

		public PaletteApplier(Quantizer quantizer, RasterImage image, com.aspose.barcode.internal.rendering3.ItemCollection palette, int distanceMetric) {
			this.quantizer = quantizer;
			this.palette = palette;
			this.image = image;
			this.distanceMetric = distanceMetric;
		}

		public final com.aspose.barcode.internal.rendering3.ItemCollection getPalette() {
			return palette;
		}

		@Override
		public final void render(Bounds bounds, int[] image, IntPoint delta, IntPoint paintSize) {
			// Remapping runs again for each tile. After the first tile every stored color is
			// already a palette color, so nearestColor finds a zero distance and leaves it as is.
			quantizer.remapColors(palette);

			// Pixels missing from the color map keep their value.
			int[] mapped = quantizer.applyPaletteCached(image, palette, this.distanceMetric);

			BitUtil.as(this.image, AbstractRenderer.class).paint(bounds.copy(), mapped);
		}
	}
}
