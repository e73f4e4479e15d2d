/*
 * Picks and initializes the ColorConverter that turns pixels of one PixelFormat into another.
 * create tries special cases first: a custom index converter, or a direct copy when the colour
 * types agree and isPaletteCompatible passes. Otherwise it asks findConverter, which searches the
 * registry. The static block fills the registry once through four register overloads, and the
 * overload used decides which entry kind is stored and what it compares. Whichever path chooses
 * the converter, it gets the same initialize call before it is returned.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.imaging.CachedPaletteImage;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.rendering3.BufferCopier;
import com.aspose.barcode.internal.rendering3.ByteBlockTransform;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Iterator;

/**
 * Maps a source and target pixel format to a converter class; lookup buckets by colour-type pair
 * and the first matching entry in registration order wins.
 */
public class ColorConverterFactory
{
	/**
	 * Key is source colour type << 32 | target colour type; each list keeps its entries in
	 * registration order, and the static block is the only writer.
	 */
	private static final ByteKeyMap<Long, ObjectList<ColorConverterFactory.ConverterEntry>> registry = new ByteKeyMap();

	/**
	 * Order within a bucket matters: findConverter takes the first entry whose match succeeds, so
	 * an earlier, looser entry shadows later ones for the same key.
	 */
	static
	{
		// Exact entry for a 12-bit colour-type-0 source going to Rgb24BppAlt; the 8-bit gray
		// entries below share its bucket and are told apart only by source depth.
		register(GrayToBgr.class, 0, 12, PixelFormat.getRgb24BppAlt());
		// Exact entry for a 36-bit colour-type-3 source, tried before the depth-free
		// YCbCrToRgbConverter entry further down in the same bucket.
		register(YCbCrToRgbConverter.class, 3, 36, PixelFormat.getRgb24BppAlt());

		// A 36-bit type-2 source picks PaddedBgrConverter here, while a 32-bit type-2 source for
		// the same target reaches RgbaToRgbConverter further down, because ExactFormatEntry
		// compares source depth.
		register(PaddedBgrConverter.class, 2, 36, PixelFormat.getRgb24BppAlt());

		// The three-int overload treats its last two arguments as target colour type and target
		// bits per pixel, so this goes into bucket (0, 4) and matches targets of 4 bits per pixel.
		register(GrayToCmyk.class, 0, 4);
		// FormatEntry: any colour-type-0 source matches, as long as the target has
		// GrayscaleAlpha16Bpp's colour type and depth.
		register(GrayAlpha16Converter.class, 0, PixelFormat.getGrayscaleAlpha16Bpp());
		// In this group the middle number is the exact source depth, so 8-bit and 16-bit
		// colour-type-0 sources each get their own set of targets.
		register(GrayToYuv.class, 0, 8, PixelFormat.getYCbCr());
		register(GrayToBgr.class, 0, 8, PixelFormat.getRgb24Bpp());
		register(GrayToBgr.class, 0, 8, PixelFormat.getRgb24BppAlt());
		register(GrayToBgra.class, 0, 8, PixelFormat.getRgb32Bpp());
		register(GrayToRgbaConverter.class, 0, 8, PixelFormat.getRgba32Bpp());
		register(Gray16ToYuvConverter.class, 0, 16, PixelFormat.getYCbCr());
		register(Gray8ToRgbConverter.class, 0, 16, PixelFormat.getRgb24Bpp());
		register(Gray16ToRgba32Converter.class, 0, 16, PixelFormat.getRgb32Bpp());
		register(Gray8To15Converter.class, 0, 16, PixelFormat.getRgb16Bpp555());
		register(GrayToRgba32Converter.class, 0, 16, PixelFormat.getRgba32Bpp());
		register(Gray16ToRgb24Converter.class, 0, 16, PixelFormat.getRgb24BppAlt());
		// A 16-bit colour-type-0 source bound for Grayscale gets Byte16ToByte8Converter.
		register(Byte16ToByte8Converter.class, 0, 16, PixelFormat.getGrayscale());

		// FormatEntry ignores source depth, so any colour-type-3 source reaches this when no
		// ExactFormatEntry registered earlier in the bucket matched.
		register(YCbCrToRgbConverter.class, 3, PixelFormat.getRgb24BppAlt());
		// Each entry in this group selects by target format alone, so for colour-type-3 sources
		// the source depth never decides the converter.
		register(IndexedRgbaConverter.class, 3, PixelFormat.getRgba32Bpp());
		register(YCbCrToBgrConverter.class, 3, PixelFormat.getRgb24Bpp());
		register(YCbCrToRgb555Converter.class, 3, PixelFormat.getRgb16Bpp555());
		register(YCbCrToGrayConverter.class, 3, PixelFormat.getRgb32Bpp());
		register(YccToCmykConverter.class, 3, PixelFormat.getCmyk());
		register(ChannelExtractor.class, 3, PixelFormat.getGrayscale());
		register(GrayToGrayAlpha.class, 3, PixelFormat.getGrayscaleAlpha16Bpp());

		// BitDepthEntry form: buckets (3,2), (3,1), (3,4), (3,0), (3,3) and (3,5) all select
		// IndexedPaletteConverter when the target has 8 bits per pixel, whatever else its format
		// is.
		register(IndexedPaletteConverter.class, 3, 2, 8);
		register(IndexedPaletteConverter.class, 3, 1, 8);
		register(IndexedPaletteConverter.class, 3, 4, 8);
		register(IndexedPaletteConverter.class, 3, 0, 8);
		register(IndexedPaletteConverter.class, 3, 3, 8);
		register(IndexedPaletteConverter.class, 3, 5, 8);
		// Colour-type-4 sources choose by target colour type and target depth only: e.g. target
		// type 1 at 24 bits gives CmykToRgbConverter2, and at 32 bits CmykToBgra.
		register(CmykToRgbConverter2.class, 4, 1, 24);
		register(Rgb16ToRgbaConverter.class, 4, 1, 16);
		register(CmykToBgra.class, 4, 1, 32);
		register(CmykToRgbConverter.class, 4, 2, 32);
		register(CmykToRgbConverter3.class, 4, 2, 24);
		register(CmykToGrayscaleConverter.class, 4, 0, 16);
		register(CmykToGray.class, 4, 0, 8);
		// Here the two-int overload files the entry under key (4, 3) but stores 3 as a colour
		// type, so it matches any target of colour type 3.
		register(CmykLookupConverter.class, 4, 3);
		// Filed under bucket (5, 4) as a ColorTypeEntry of 4, so it matches every colour-type-5 to
		// colour-type-4 lookup whatever the target depth.
		register(YccToArgbConverter.class, 5, 4);
		// From here on, colour-type-2 and colour-type-1 sources use exact entries: each line needs
		// the source depth shown and the target's colour type and depth.
		register(RgbToRgb555Converter.class, 2, 24, PixelFormat.getRgb16Bpp555());
		register(Rgb16ToRgbConverter.class, 1, 16, PixelFormat.getRgb24BppAlt());
		register(BgrToRgb.class, 2, 24, PixelFormat.getRgb24Bpp());
		register(BgrToGray8Converter.class, 2, 24, PixelFormat.getRgb32Bpp());
		register(RgbToRgbaConverter2.class, 2, 24, PixelFormat.getRgba32Bpp());
		register(BgrToCmykConverter.class, 2, 24, PixelFormat.getCmyk());
		register(BgrToLuma.class, 2, 24, PixelFormat.getGrayscale());
		register(BgrToGrayAlpha.class, 2, 24, PixelFormat.getGrayscaleAlpha16Bpp());
		register(YCbCrPixelEncoder.class, 2, 24, PixelFormat.getYCbCr());
		register(BgraToYCbCrConverter.class, 2, 32, PixelFormat.getRgbIndexed8Bpp());
		register(BgrToRgb555.class, 2, 32, PixelFormat.getRgb16Bpp555());
		register(BgraToRgb.class, 2, 32, PixelFormat.getRgb24Bpp());
		register(BgraToRgba.class, 2, 32, PixelFormat.getRgb32Bpp());
		register(RgbaToRgbConverter.class, 2, 32, PixelFormat.getRgb24BppAlt());
		register(CmykToArgbConverter.class, 2, 32, PixelFormat.getCmyk());
		register(BgraToGray.class, 2, 32, PixelFormat.getGrayscale());
		register(BgraToGrayAlphaConverter.class, 2, 32, PixelFormat.getGrayscaleAlpha16Bpp());
		register(BgraToGrayscaleConverter.class, 2, 32, PixelFormat.getYCbCr());
		// Each indexed target needs its own line because ExactFormatEntry compares target depth,
		// so one entry cannot cover 1, 2, 4 and 8 bits.
		register(PackedPaletteIndexConverter.class, 1, 16, PixelFormat.getRgbIndexed1Bpp());
		register(PackedPaletteIndexConverter.class, 1, 16, PixelFormat.getRgbIndexed2Bpp());
		register(PackedPaletteIndexConverter.class, 1, 16, PixelFormat.getRgbIndexed4Bpp());
		register(PackedPaletteIndexConverter.class, 1, 16, PixelFormat.getRgbIndexed8Bpp());
		register(Rgb555ToBgrConverter.class, 1, 16, PixelFormat.getRgb24Bpp());

		register(Rgb16ToBgraConverter.class, 1, 16, PixelFormat.getRgb32Bpp());
		register(Rgb555ToArgbConverter.class, 1, 16, PixelFormat.getCmyk());
		register(IndexedPixelPacker.class, 1, 24, PixelFormat.getRgbIndexed1Bpp());
		register(IndexedPixelPacker.class, 1, 24, PixelFormat.getRgbIndexed2Bpp());
		register(IndexedPixelPacker.class, 1, 24, PixelFormat.getRgbIndexed4Bpp());
		register(IndexedPixelPacker.class, 1, 24, PixelFormat.getRgbIndexed8Bpp());
		register(Rgb24To555Converter.class, 1, 24, PixelFormat.getRgb16Bpp555());
		register(RgbToRgbaConverter.class, 1, 24, PixelFormat.getRgb32Bpp());
		register(RgbToYCbCrConverter.class, 1, 24, PixelFormat.getYCbCr());
		register(CmykToRgba32Converter.class, 1, 24, PixelFormat.getCmyk());
		register(BgrToGray.class, 1, 24, PixelFormat.getGrayscale());
		register(BgrToRgbConverter.class, 1, 24, PixelFormat.getRgb24BppAlt());
		register(Rgb24ToBgraConverter.class, 1, 24, PixelFormat.getRgba32Bpp());
		register(BitPackingConverter.class, 1, 32, PixelFormat.getRgbIndexed1Bpp());
		register(BitPackingConverter.class, 1, 32, PixelFormat.getRgbIndexed2Bpp());
		register(BitPackingConverter.class, 1, 32, PixelFormat.getRgbIndexed4Bpp());
		register(BitPackingConverter.class, 1, 32, PixelFormat.getRgbIndexed8Bpp());
		register(Rgba32To555Converter.class, 1, 32, PixelFormat.getRgb16Bpp555());
		register(Rgba32ToRgb24Converter.class, 1, 32, PixelFormat.getRgb24Bpp());
		register(LookupBgrxConverter.class, 1, 32, PixelFormat.getYCbCr());
		register(CmykToRgba32Converter.class, 1, 32, PixelFormat.getCmyk());
		register(Rgba32ToGrayConverter.class, 1, 32, PixelFormat.getGrayscale());
		register(BgraToRgb.class, 1, 32, PixelFormat.getRgb24BppAlt());
		register(BgraToRgba.class, 1, 32, PixelFormat.getRgba32Bpp());
		// Indexed colour-type-1 sources to indexed targets: equal depths get
		// BitPackedLookupConverter, a deeper source going to a shallower target gets
		// PackedIndexedConverter, and a shallower source going to a deeper target gets
		// IndexedPackConverter. create reaches these only when its direct-copy checks fail.
		register(BitPackedLookupConverter.class, 1, 8, PixelFormat.getRgbIndexed8Bpp());
		register(BitPackedLookupConverter.class, 1, 4, PixelFormat.getRgbIndexed4Bpp());
		register(BitPackedLookupConverter.class, 1, 2, PixelFormat.getRgbIndexed2Bpp());
		register(BitPackedLookupConverter.class, 1, 1, PixelFormat.getRgbIndexed1Bpp());
		register(PackedIndexedConverter.class, 1, 8, PixelFormat.getRgbIndexed4Bpp());
		register(PackedIndexedConverter.class, 1, 8, PixelFormat.getRgbIndexed2Bpp());
		register(PackedIndexedConverter.class, 1, 8, PixelFormat.getRgbIndexed1Bpp());
		register(PackedIndexedConverter.class, 1, 4, PixelFormat.getRgbIndexed2Bpp());
		register(PackedIndexedConverter.class, 1, 4, PixelFormat.getRgbIndexed1Bpp());
		register(PackedIndexedConverter.class, 1, 2, PixelFormat.getRgbIndexed1Bpp());
		register(IndexedPackConverter.class, 1, 1, PixelFormat.getRgbIndexed2Bpp());
		register(IndexedPackConverter.class, 1, 1, PixelFormat.getRgbIndexed4Bpp());
		register(IndexedPackConverter.class, 1, 1, PixelFormat.getRgbIndexed8Bpp());
		register(IndexedPackConverter.class, 1, 2, PixelFormat.getRgbIndexed4Bpp());
		register(IndexedPackConverter.class, 1, 2, PixelFormat.getRgbIndexed8Bpp());
		register(IndexedPackConverter.class, 1, 4, PixelFormat.getRgbIndexed8Bpp());
		// Each target below repeats for source depths 1, 2, 4 and 8, since an exact entry matches
		// one source depth at a time.
		register(GrayPaletteConverter.class, 1, 1, PixelFormat.getGrayscaleAlpha16Bpp());
		register(GrayPaletteConverter.class, 1, 2, PixelFormat.getGrayscaleAlpha16Bpp());
		register(GrayPaletteConverter.class, 1, 4, PixelFormat.getGrayscaleAlpha16Bpp());
		register(GrayPaletteConverter.class, 1, 8, PixelFormat.getGrayscaleAlpha16Bpp());
		register(Rgb555PaletteBuilder.class, 1, 1, PixelFormat.getRgb16Bpp555());
		register(Rgb555PaletteBuilder.class, 1, 2, PixelFormat.getRgb16Bpp555());
		register(Rgb555PaletteBuilder.class, 1, 4, PixelFormat.getRgb16Bpp555());
		register(Rgb555PaletteBuilder.class, 1, 8, PixelFormat.getRgb16Bpp555());

		register(LookupTableBuilder.class, 1, 1, PixelFormat.getRgb24Bpp());
		register(LookupTableBuilder.class, 1, 2, PixelFormat.getRgb24Bpp());
		register(LookupTableBuilder.class, 1, 4, PixelFormat.getRgb24Bpp());
		register(LookupTableBuilder.class, 1, 8, PixelFormat.getRgb24Bpp());
		register(RgbPaletteBuilder.class, 1, 1, PixelFormat.getRgb24BppAlt());
		register(RgbPaletteBuilder.class, 1, 2, PixelFormat.getRgb24BppAlt());
		register(RgbPaletteBuilder.class, 1, 4, PixelFormat.getRgb24BppAlt());
		register(RgbPaletteBuilder.class, 1, 8, PixelFormat.getRgb24BppAlt());
		register(PaletteTableBuilder.class, 1, 1, PixelFormat.getRgb32Bpp());
		register(PaletteTableBuilder.class, 1, 2, PixelFormat.getRgb32Bpp());
		register(PaletteTableBuilder.class, 1, 4, PixelFormat.getRgb32Bpp());
		register(PaletteTableBuilder.class, 1, 8, PixelFormat.getRgb32Bpp());
		register(ArgbPaletteConverter.class, 1, 1, PixelFormat.getRgba32Bpp());
		register(ArgbPaletteConverter.class, 1, 2, PixelFormat.getRgba32Bpp());
		register(ArgbPaletteConverter.class, 1, 4, PixelFormat.getRgba32Bpp());
		register(ArgbPaletteConverter.class, 1, 8, PixelFormat.getRgba32Bpp());
		register(PaddedBgrConverter.class, 2, 24, PixelFormat.getRgb24Bpp());
	}

	/**
	 * Returns the entry list for a key, creating and storing an empty one on first use so
	 * registrations append in order.
	 */
	private static ObjectList<ColorConverterFactory.ConverterEntry> bucket(int i, int i1)
	{
		// The key packs the source colour type into the high 32 bits and the target colour type into the low bits.
		long l = (long)i << 32 | (long)i1;
		// E.g. source type 1 and target type 3 give key 4294967299, that is 2^32 + 3.
		ObjectList list;
		// A missing key gets a new empty list stored in the map, so later registrations for the
		// same pair append to that same list.
		if (registry.containsKey(Long.valueOf(l)))
		{
			list = registry.get(Long.valueOf(l));
		}
		else
		{
			list = new ObjectList();
			registry.put(Long.valueOf(l), list);
		}

		return list;
	}

	/**
	 * The second int is used both as the bucket's target colour type and as the colour type the
	 * target must have.
	 */
	private static <T extends ColorConverter> void register(Class<T> type, int colorType, int expectedBitsPerPixel)
	{
		// E.g. register(GrayToCmyk, 0, 4) files into bucket (0, 4) and matches any target of
		// colour type 4; the target's depth is not checked.
		bucket(colorType, expectedBitsPerPixel).add(new ColorConverterFactory.ColorTypeEntry(type, expectedBitsPerPixel));
	}

	private static <T extends ColorConverter> void register(Class<T> type, int sourceColorType, int destinationColorType, int destinationBitsPerPixel)
	{
		// E.g. (CmykToGray, 4, 0, 8) goes into bucket (4, 0) and matches any target there that has
		// 8 bits per pixel.
		bucket(sourceColorType, destinationColorType).add(new ColorConverterFactory.BitDepthEntry(type, destinationBitsPerPixel));
	}

	private static <T extends ColorConverter> void register(Class<T> type, int sourceColorType, PixelFormat targetFormat)
	{
		// The entry compares the target's colour type and depth with targetFormat's and accepts
		// any source depth.
		bucket(sourceColorType, targetFormat.getColorType()).add(new ColorConverterFactory.FormatEntry(type, targetFormat));
	}

	/**
	 * Keyed by the target format's colour type; destinationColorType is stored as the required
	 * source bits per pixel, as ExactFormatEntry.matches compares it with the source depth.
	 */
	private static <T extends ColorConverter> void register(Class<T> type, int sourceColorType, int destinationColorType, PixelFormat targetFormat)
	{
		// E.g. (BgrToRgb, 2, 24, Rgb24Bpp) needs a 24-bit source of colour type 2 and a target
		// with Rgb24Bpp's colour type and depth.
		bucket(sourceColorType, targetFormat.getColorType()).add(new ColorConverterFactory.ExactFormatEntry(type, targetFormat, destinationColorType));
	}

	/**
	 * Returns null when no bucket exists or no entry matches; the caller turns that into
	 * NotImplementedException.
	 */
	private static ColorConverter findConverter(PixelFormat sourceFormat, PixelFormat targetFormat)
	{
		// Uses the same packing as bucket, so a lookup reaches exactly the list the register
		// overloads filled.
		long l = (long)sourceFormat.getColorType() << 32 | (long)targetFormat.getColorType();
		ColorConverter converter = null;
		if (registry.containsKey(Long.valueOf(l)))
		{
			Iterator iterator = registry.get(Long.valueOf(l)).iterator();

			try
			{
				while (iterator.hasNext())
				{
					ColorConverterFactory.ConverterEntry converterEntry = (ColorConverterFactory.ConverterEntry)iterator.next();
					// Entries are tried in registration order; once one matches, the loop breaks
					// and the later entries for the key are never consulted.
					if (converterEntry.matches(sourceFormat, targetFormat))
					{
						// createConverter runs only for the first matching entry; create
						// initializes what it returns.
						converter = converterEntry.createConverter();
						break;
					}
				}
			}
			finally
			{
				// The bucket iterator may hold resources, so it is disposed even when a match
				// breaks out early or createConverter throws.
				if (BitUtil.isInstance(iterator, CloseableIterator.class))
				{
					((CloseableIterator)iterator).dispose();
				}

			}
		}

		return converter;
	}

	/**
	 * Selection priority: custom index converter for option 2 with a correction transform, then a
	 * plain scan-line copy when formats and palettes agree, then the registry.
	 */
	public static ColorConverter create(int scanSize, int stride, int height, ItemCollection sourcePalette, PixelFormat sourcePixelFormat, Bounds bounds, ItemCollection destColorPalette, PixelFormat destPixelFormat, int preferredDestinationScan, int options, BufferCopier scanSelector, ByteBlockTransform colorCorrection, int fallbackColorIndex, Object windowsBitmap)
	{
		// The depths are read once and used by the palette checks and the fallback-index check.
		int sourceBitsPerPixel = sourcePixelFormat.getBitsPerPixel();
		int destBitsPerPixel = destPixelFormat.getBitsPerPixel();
		ColorConverter converter = null;
		// Option 2 with a correction transform takes this branch even when both formats are
		// identical.
		if (options == 2 && colorCorrection != null)
		{
			converter = new CustomIndexConverter();
		}
		else if (sourcePixelFormat.getColorType() == destPixelFormat.getColorType() && isPaletteCompatible(sourcePalette, destColorPalette, options, sourceBitsPerPixel, destBitsPerPixel))
		{
			converter = new DirectColorConverter();
		}
		else if (sourcePixelFormat.getColorType() == 1)
		{
			if (destPixelFormat.getColorType() == 1 && isPaletteCompatible(sourcePalette, destColorPalette, options, sourceBitsPerPixel, destBitsPerPixel))
			{
				converter = new DirectColorConverter();
			}
			else if (options != 2 && destBitsPerPixel <= 8 && fallbackColorIndex >= BitUtil.castToInt(MathUtil.pow(2.0D, destBitsPerPixel), 14))
			{
				// Only for colour-type-1 sources with option other than 2: at 8 bits or fewer, the
				// fallback index must be below 2^bits, so e.g. 16 or more is rejected for a 4-bit
				// destination.
				throw new ArgumentOutOfRangeException("fallbackIndex", StringUtil.concat(new Object[] {"Cannot use fallback index since the index value is out of range for the ", destPixelFormat, " format."}));
			}
		}

		if (converter == null)
		{
			// Reached when neither the custom converter nor the direct copy was chosen, including
			// every case where the colour types differ.
			converter = findConverter(sourcePixelFormat, destPixelFormat);
		}

		if (converter == null)
		{
			throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", new Object[] {sourcePixelFormat, destPixelFormat}));
		}
		else
		{
			// Every selection path ends here with the same arguments; bounds is passed through
			// copy() first.
			converter.initialize(scanSize, stride, height, sourcePalette, sourcePixelFormat, bounds.copy(), destColorPalette, destPixelFormat, preferredDestinationScan, options, scanSelector, colorCorrection, fallbackColorIndex, windowsBitmap);
			return converter;
		}
	}

	/**
	 * With option 1, palettes are compared and are mandatory for depths of 8 bits or less;
	 * otherwise only equal depth counts, and option 2 always disables the plain copy.
	 */
	private static boolean isPaletteCompatible(ItemCollection sourcePalette, ItemCollection destColorPalette, int options, int sourceBitsPerPixel, int destBitsPerPixel)
	{
		boolean compatible;
		if (options == 1)
		{
			// With option 1, a null palette at 8 bits or fewer throws even when the other side is
			// deeper; e.g. a 4-bit source with no palette fails before any depths are compared.
			if (sourceBitsPerPixel <= 8 && sourcePalette == null)
			{
				throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
			}

			if (destBitsPerPixel <= 8 && destColorPalette == null)
			{
				throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
			}

			compatible = isSamePalette(sourcePalette, destColorPalette, sourceBitsPerPixel, destBitsPerPixel);
		}
		else
		{
			// E.g. options 0 with 24 and 24 bits gives true; options 2 with the same depths gives
			// false, so under option 2 create never picks the direct copy.
			compatible = sourceBitsPerPixel == destBitsPerPixel && options != 2;
		}

		return compatible;
	}

	/**
	 * Same depth is required; for indexed depths the palettes must be the same object or map every
	 * source index to the identical destination index.
	 */
	private static boolean isSamePalette(ItemCollection sourcePalette, ItemCollection destPalette, int sourceBitsPerPixel, int destBitsPerPixel)
	{
		boolean flag = sourceBitsPerPixel == destBitsPerPixel;
		// Depths above 8 bits have no palette to compare, so equal depth alone decides.
		if (flag && sourceBitsPerPixel <= 8)
		{
			// The same palette object maps every index to itself.
			flag = TypeUtils.referenceEquals((Object)sourcePalette, (Object)destPalette);
			if (!flag)
			{
				flag = true;
				int[] sourceEntries = sourcePalette.getIndices();
				int[] destEntries = destPalette.getIndices();
				// E.g. 8 bits give 256 colours, and 1 bit gives 2.
				int sourceColors = BitUtil.castToInt(MathUtil.pow(2.0D, sourceBitsPerPixel), 14);
				int destColors = BitUtil.castToInt(MathUtil.pow(2.0D, destBitsPerPixel), 14);
				// Only the first 2^bits entries count, e.g. a 256-entry palette at 4 bits per
				// pixel compares 16 entries.
				int sourceCount = MathUtil.min(sourceEntries.length, sourceColors);
				int destCount = MathUtil.min(destEntries.length, destColors);
				// A destination with fewer usable entries than the source cannot reproduce every
				// index, so the palettes differ.
				if (destCount >= sourceCount)
				{
					// count always equals sourceCount here, since destCount is at least as large.
					int count = MathUtil.min(sourceCount, destCount);
					CachedPaletteImage destLookup = new CachedPaletteImage(destPalette);

					// Every source colour must map to the same index in the destination palette.
					for (int i1 = 0; i1 < count; i1++)
					{
						// E.g. if getCachedValue gives 1 for source entry 0, the palettes are
						// reported as different at once.
						int index = destLookup.getCachedValue(sourceEntries[i1]);
						if (index != i1)
						{
							return false;
						}
					}
				}
				else
				{
					// E.g. two 4-bit palettes where the source has 16 entries and the destination
					// only 8 give false without comparing any colours.
					flag = false;
				}
			}
		}

		return flag;
	}

	/**
	 * Matches on target bits per pixel only; source and colour type are already fixed by the
	 * bucket key.
	 */
	private static class BitDepthEntry<T extends ColorConverter> extends ColorConverterFactory.ConverterEntry
	{
		private Class<T> converterClass;
		private final int bitsPerPixel;

		public BitDepthEntry(Class<T> converterClass, int bitsPerPixel)
		{
			this.converterClass = converterClass;
			this.bitsPerPixel = bitsPerPixel;
		}

		@Override
		public boolean matches(PixelFormat sourceFormat, PixelFormat targetFormat)
		{
			// sourceFormat is ignored; e.g. (IndexedPaletteConverter, 3, 2, 8) accepts any
			// colour-type-3 source going to any colour-type-2 target of 8 bits.
			return targetFormat.getBitsPerPixel() == this.bitsPerPixel;
		}

		@Override
		public ColorConverter createConverter()
		{
			// findConverter calls this only after matches has returned true.
			return (ColorConverter)BitUtil.newInstance(this.converterClass);
		}
	}

	/**
	 * Matches on target colour type only, ignoring depth.
	 */
	private static class ColorTypeEntry<T extends ColorConverter> extends ColorConverterFactory.ConverterEntry
	{
		private Class<T> converterClass;
		private final int colorType;

		public ColorTypeEntry(Class<T> converterClass, int colorType)
		{
			this.converterClass = converterClass;
			this.colorType = colorType;
		}

		@Override
		public boolean matches(PixelFormat sourceFormat, PixelFormat targetFormat)
		{
			// The two-int register stores the same value as the bucket's target colour type, so
			// such an entry accepts every lookup that reaches its bucket.
			return targetFormat.getColorType() == this.colorType;
		}

		@Override
		public ColorConverter createConverter()
		{
			return (ColorConverter)BitUtil.newInstance(this.converterClass);
		}
	}

	/**
	 * Requires target colour type and depth as in the format, plus an exact source depth.
	 */
	private static class ExactFormatEntry<T extends ColorConverter> extends ColorConverterFactory.ConverterEntry
	{
		private Class<T> converterClass;
		/**
		 * Only the format's colour type and depth are compared, never the object itself.
		 */
		private final PixelFormat format;
		private final int bitsPerPixel;

		public ExactFormatEntry(Class<T> converterClass, PixelFormat format, int bitsPerPixel)
		{
			this.converterClass = converterClass;
			this.format = format;
			this.bitsPerPixel = bitsPerPixel;
		}

		@Override
		public boolean matches(PixelFormat sourceFormat, PixelFormat targetFormat)
		{
			// The source-depth test lets (GrayToBgr, 0, 12, Rgb24BppAlt) and (GrayToBgr, 0, 8,
			// Rgb24BppAlt) share one bucket without shadowing each other.
			return targetFormat.getColorType() == this.format.getColorType() && targetFormat.getBitsPerPixel() == this.format.getBitsPerPixel() && this.bitsPerPixel == sourceFormat.getBitsPerPixel();
		}

		@Override
		public ColorConverter createConverter()
		{
			return (ColorConverter)BitUtil.newInstance(this.converterClass);
		}
	}

	/**
	 * Matches when the target's colour type and depth equal the stored format's; the source is not
	 * looked at.
	 */
	private static class FormatEntry<T extends ColorConverter> extends ColorConverterFactory.ConverterEntry
	{
		private Class<T> converterClass;
		private final PixelFormat format;

		public FormatEntry(Class<T> converterClass, PixelFormat format)
		{
			this.converterClass = converterClass;
			this.format = format;
		}

		@Override
		public boolean matches(PixelFormat sourceFormat, PixelFormat targetFormat)
		{
			// E.g. (ChannelExtractor, 3, Grayscale) serves every colour-type-3 source bound for a
			// target with Grayscale's type and depth.
			return targetFormat.getColorType() == this.format.getColorType() && targetFormat.getBitsPerPixel() == this.format.getBitsPerPixel();
		}

		@Override
		public ColorConverter createConverter()
		{
			return (ColorConverter)BitUtil.newInstance(this.converterClass);
		}
	}

	/**
	 * Common shape of the registry entries: findConverter asks matches of each entry in bucket
	 * order and calls createConverter only on the first one that returns true.
	 */
	private abstract static class ConverterEntry
	{
		public abstract boolean matches(PixelFormat sourceFormat,
				PixelFormat targetFormat);

		public abstract ColorConverter createConverter();
	}
}
