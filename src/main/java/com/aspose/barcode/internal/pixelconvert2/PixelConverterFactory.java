/*
 * Picks and builds the PixelConverter that turns pixels of one PixelFormat into another, choosing
 * by each format's color model id and bits per pixel. createConverter checks in a fixed order:
 * first a custom row transform, then a plain copy, then one branch per source color model id that
 * narrows by destination model and depth. Any pair it does not cover raises
 * NotImplementedException. isDirectCopy and isSamePalette decide the copy case, and they demand
 * palettes for depths of 8 bits or fewer when conversionType is 1. No state is kept between calls,
 * and each successful call returns a newly constructed converter.
 */
package com.aspose.barcode.internal.pixelconvert2;

import com.aspose.barcode.internal.rendercallbacks.BlockTransformer;
import com.aspose.barcode.internal.rendercallbacks.ChannelMerger;
import com.aspose.barcode.internal.rendercallbacks.GeometryInfo;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

/**
 * Declares no fields, so every call works only from its arguments.
 */
public class PixelConverterFactory
{
	/**
	 * Returns a converter for the given size, region and offsets, or throws when the format pair
	 * has no route. The order of checks matters: the custom transform comes first, the copy test
	 * comes before any model-specific branch, and inside each branch earlier conditions shadow
	 * later ones. A new case must therefore be placed before any broader condition that would
	 * already match it. Only the palette-based and custom routes receive palettes, channelMerger,
	 * blockTransformer or fallbackIndex; the rest get only geometry, offsets and formats.
	 */
	public static PixelConverter createConverter(int width, int height, int sourcePixelOffset,
			GeometryInfo sourcePaletteData, PixelFormat sourcePixelFormat, Rectangle2 sourceRegion,
			GeometryInfo destinationPaletteData, PixelFormat destinationPixelFormat, int destinationPixelOffset,
			int conversionType, ChannelMerger channelMerger,
			BlockTransformer blockTransformer, int fallbackIndex)
	{
		// These depths are read once and feed isDirectCopy and the source-model-1 branch, which
		// compares them with each other and with 8.
		int sourceBitsPerPixel = sourcePixelFormat.getBitsPerPixel();
		int destBitsPerPixel = destinationPixelFormat.getBitsPerPixel();

		// conversionType 2 with a transformer sends every format pair to the row-based custom
		// converter before any format test. With conversionType 2 but a null blockTransformer, the
		// call falls through, and isDirectCopy then returns false, so no CopyConverter is chosen
		// even for identical formats.
		if (conversionType == 2 && blockTransformer != null)
		{
			// This route gets both formats and the transformer; palettes, channelMerger and
			// fallbackIndex are not passed.
			return new CustomColorRowConverter(width, height, sourcePixelOffset,
					sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
					destinationPixelOffset, blockTransformer);
		}

		// Direct copy scenario
		if (sourcePixelFormat.getColorModelId() == destinationPixelFormat.getColorModelId()
				&& isDirectCopy(sourcePaletteData, destinationPaletteData,
						conversionType, sourceBitsPerPixel, destBitsPerPixel))
		{
			// Reached when both formats share a color model id and isDirectCopy agrees. The model
			// test runs first, so isDirectCopy and its missing-palette exceptions are evaluated
			// here only for same-model pairs. Both paths of isDirectCopy require equal depths,
			// which is why only the source format is passed. Example: two 32-bit model-1 formats
			// with conversionType 0 land here.
			return new CopyConverter(width, height, sourcePixelOffset,
					sourceRegion.copy(), destinationPixelOffset, sourcePixelFormat);
		}

		// Source model 0, the id the destination switches below label Gray. Every path inside ends
		// in a return or a throw.
		if (sourcePixelFormat.getColorModelId() == 0)
		{
			// A model-4 destination is taken at any source or destination depth, ahead of the
			// depth tests that follow.
			if (destinationPixelFormat.getColorModelId() == 4)
			{
				return new GrayToCmykConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 0
					&& destinationPixelFormat.getBitsPerPixel() == 16)
			{
				// This test comes before any source-depth check, so every model-0 source with a
				// 16-bit model-0 destination comes here.
				return new GrayToGrayAlphaConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 3
					&& sourcePixelFormat.getBitsPerPixel() == 8)
			{
				// This test and the next three require an 8-bit source, so a 16-bit source with
				// one of these destinations drops through to the 16-bit group.
				return new GrayToYuvConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getBitsPerPixel() == 24
					&& destinationPixelFormat.getColorModelId() == 1 && sourcePixelFormat.getBitsPerPixel() == 8)
			{

				return new GrayToRgbConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getBitsPerPixel() == 32
					&& destinationPixelFormat.getColorModelId() == 1 && sourcePixelFormat.getBitsPerPixel() == 8)
			{
				return new GrayToRgbaConverter2(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 2 && destinationPixelFormat.getBitsPerPixel() == 32
					&& sourcePixelFormat.getBitsPerPixel() == 8)
			{
				return new GrayToRgbaConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (sourcePixelFormat.getBitsPerPixel() == 16)
			{
				// For 16-bit model-0 sources, a model-3 destination is accepted at any depth.
				if (destinationPixelFormat.getColorModelId() == 3)
				{
					return new GrayToYCbCrConverter(width, height, sourcePixelOffset,
							sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
							destinationPixelOffset);
				}
				else if (destinationPixelFormat.getBitsPerPixel() == 24
						&& destinationPixelFormat.getColorModelId() == 1)
				{
					return new Gray16ToRgb24Converter(width, height, sourcePixelOffset,
							sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
							destinationPixelOffset);
				}
				else if (destinationPixelFormat.getBitsPerPixel() == 32
						&& destinationPixelFormat.getColorModelId() == 1)
				{
					return new GrayAlphaToBgraConverter(width, height, sourcePixelOffset,
							sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
							destinationPixelOffset);
				}
				else if (destinationPixelFormat.getBitsPerPixel() == 16
						&& destinationPixelFormat.getColorModelId() == 1)
				{
					return new Rgb16Converter(width, height, sourcePixelOffset,
							sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
							destinationPixelOffset);
				}
				else if (destinationPixelFormat.getColorModelId() == 2 && destinationPixelFormat.getBitsPerPixel() == 32)
				{
					return new Gray16ToArgb32Converter(width, height, sourcePixelOffset,
							sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
							destinationPixelOffset);
				}
				else if (destinationPixelFormat.getColorModelId() == 2 && destinationPixelFormat.getBitsPerPixel() == 24)
				{
					return new GrayAlphaToBgrConverter(width, height, sourcePixelOffset,
							sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
							destinationPixelOffset);
				}
				else if (destinationPixelFormat.getBitsPerPixel() == 8)
				{
					// Catches every 8-bit destination, whatever its color model.
					return new Gray16ToGray8Converter(width, height, sourcePixelOffset,
							sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
							destinationPixelOffset);
				}
				else
				{
					throw new NotImplementedException(
							StringUtil.format("Cannot perform conversion from{0} to {1} format.",
									sourcePixelFormat, destinationPixelFormat));
				}
			}
			else
			{
				// Reached when no test above matched, for example a 4-bit source with a 24-bit
				// model-1 destination, because the direct-color tests above need an 8-bit source.
				throw new NotImplementedException(
						StringUtil.format("Cannot perform conversion from{0} to {1} format.",
								sourcePixelFormat, destinationPixelFormat));
			}

		}

		// Source model 3, labelled YCbCr in the destination switches below. No test here reads the
		// source depth; destination model and depth alone pick the converter.
		if (sourcePixelFormat.getColorModelId() == 3)
		{
			if (destinationPixelFormat.getBitsPerPixel() == 24
					&& destinationPixelFormat.getColorModelId() == 2)
			{
				return new YCbCrToRgbConverter2(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getBitsPerPixel() == 32
					&& destinationPixelFormat.getColorModelId() == 2)
			{
				return new YCbCrToRgbConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getBitsPerPixel() == 24
					&& destinationPixelFormat.getColorModelId() == 1)
			{
				return new YCbCrToBgrConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getBitsPerPixel() == 16
					&& destinationPixelFormat.getColorModelId() == 1)
			{
				return new YcbcrToRgb555Converter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getBitsPerPixel() == 32
					&& destinationPixelFormat.getColorModelId() == 1)
			{
				return new YCbCrToRgbConverter3(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 4)
			{
				// Model-4 destinations match at any depth.
				return new YccToCmykConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 0 && destinationPixelFormat.getBitsPerPixel() == 8)
			{
				return new FirstChannelExtractor(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 0 && destinationPixelFormat.getBitsPerPixel() == 16)
			{
				return new GrayAlphaConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getBitsPerPixel() == 8)
			{
				// Any other 8-bit destination (model 0 was taken above) gets a converter that
				// receives the destination palette and fallbackIndex.
				return new YccToIndexedConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset, destinationPaletteData, fallbackIndex);
			}
			else
			{
				throw new NotImplementedException(
						StringUtil.format("Cannot perform conversion from{0} to {1} format.",
								sourcePixelFormat, destinationPixelFormat));
			}
		}
		else if (sourcePixelFormat.getColorModelId() == 4)
		{
			// Source model 4, labelled CMYK below. As with model 3, only the destination is
			// examined, and a model-3 destination is taken at any depth.
			if (destinationPixelFormat.getColorModelId() == 1 && destinationPixelFormat.getBitsPerPixel() == 24)
			{
				return new CmykToRgbConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 1 && destinationPixelFormat.getBitsPerPixel() == 16)
			{
				return new Rgb555Converter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 1 && destinationPixelFormat.getBitsPerPixel() == 32)
			{
				return new CmykToRgbaConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 2 && destinationPixelFormat.getBitsPerPixel() == 32)
			{
				return new CmykToBgraConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 2 && destinationPixelFormat.getBitsPerPixel() == 24)
			{
				return new CmykToRgbConverter2(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 0
					&& destinationPixelFormat.getBitsPerPixel() == 16)
			{
				return new CmykToRgb32(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 0 && destinationPixelFormat.getBitsPerPixel() == 8)
			{
				return new CmykToGray8Converter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 3)
			{
				return new CmykToYCbCrConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else
			{
				throw new NotImplementedException(
						StringUtil.format("Cannot perform conversion from{0} to {1} format.",
								sourcePixelFormat, destinationPixelFormat));
			}
		}
		else if (sourcePixelFormat.getColorModelId() == 0)
		{
			if ((destinationPixelFormat.getColorModelId() == 1 || destinationPixelFormat.getColorModelId() == 2)
					&& destinationPixelFormat.getBitsPerPixel() == 24)
			{
				return new GrayToRgbConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if ((destinationPixelFormat.getColorModelId() == 1 || destinationPixelFormat.getColorModelId() == 2)
					&& destinationPixelFormat.getBitsPerPixel() == 32)
			{
				return new GrayToRgbaConverter2(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else if (destinationPixelFormat.getColorModelId() == 3)
			{
				return new GrayToYuvConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else
			{
				throw new NotImplementedException(
						StringUtil.format("Cannot perform conversion from{0} to {1} format.",
								sourcePixelFormat, destinationPixelFormat));
			}
		}
		else if (sourcePixelFormat.getColorModelId() == 5)
		{
			// Source model 5 has a single route, to a model-4 destination of any depth; every
			// other destination throws.
			if (destinationPixelFormat.getColorModelId() == 4)
			{
				return new Type5ToCmykConverter(width, height, sourcePixelOffset,
						sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
						destinationPixelOffset);
			}
			else
			{
				throw new NotImplementedException(
						StringUtil.format("Cannot perform conversion from{0} to {1} format.",
								sourcePixelFormat, destinationPixelFormat));
			}
		}
		else if (sourcePixelFormat.getColorModelId() == 2)  // R-G-B
		{
			// Source model 2 switches on source depth first. Only 24 and 32 bits are handled, and
			// any other depth reaches the default throw at the end of this switch.
			switch (sourcePixelFormat.getBitsPerPixel())
			{
				case 24:
					// Every case below ends in a return or a throw, including those with nested
					// switches, so none falls through into the next.
					switch (destinationPixelFormat.getColorModelId())
					{
						case 0: // Gray
							switch (destinationPixelFormat.getBitsPerPixel())
							{
								// Destination depth picks between the two gray routes; any other
								// depth throws.
								case 16:
									return new RgbToLumaConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								case 8:
									return new Rgb3ToGrayscaleConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								default:
									throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
											sourcePixelFormat, destinationPixelFormat));
							}


						case 2: // BRG
							// For a model-2 destination, only 32 bits is accepted here; other
							// depths throw.
							if (destinationPixelFormat.getBitsPerPixel() == 32)
								return new BgrToRgba32(width, height, sourcePixelOffset,
										sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
										destinationPixelOffset);
							else
								throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
										sourcePixelFormat, destinationPixelFormat));

						case 1: // Argb
							switch (destinationPixelFormat.getBitsPerPixel())
							{
								case 32:
									return new RgbToBgraConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								case 16:
									return new RgbToRgb555(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								case 24:
									return new SwapRedBlueConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								default:
									throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
											sourcePixelFormat, destinationPixelFormat));
							}

						// Models 4 and 3 are accepted at any destination depth.
						case 4: // CMYK
							return new InvertedRgbToCmykConverter(width, height, sourcePixelOffset,
									sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
									destinationPixelOffset);

						case 3: // YCbCr
							return new Bgr24ToPaletteConverter(width, height, sourcePixelOffset,
									sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
									destinationPixelOffset);

						default:
							throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
									sourcePixelFormat, destinationPixelFormat));
					}

				// 32-bit sources follow the same pattern: model 0 at 8 or 16 bits, model 2 only at
				// 24, model 1 at 32, 16, 24 or 8, and models 3 and 4 at any depth.
				case 32:
					switch (destinationPixelFormat.getColorModelId())
					{
						case 0:
							switch (destinationPixelFormat.getBitsPerPixel())
							{
								case 8:
									return new RgbaToGrayscaleConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								case 16:
									return new RgbaToGrayAlphaConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								default:
									throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
											sourcePixelFormat, destinationPixelFormat));
							}

						case 2:
							if (destinationPixelFormat.getBitsPerPixel() == 24)
								return new RgbaToRgbConverter(width, height, sourcePixelOffset,
										sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
										destinationPixelOffset);
							else
								throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
										sourcePixelFormat, destinationPixelFormat));

						case 1:
							switch (destinationPixelFormat.getBitsPerPixel())
							{
								case 32:
									return new BgraSwapConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								case 16:
									return new RgbaToRgb555(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

								case 24:
									return new BgrxRowConverter(width, height, sourcePixelOffset,
											sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
											destinationPixelOffset);

								// An 8-bit model-1 destination is the only case in this switch
								// that receives the destination palette and fallbackIndex.
								case 8:
									return new RgbToPackedBitsConverterAlt(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset, destinationPaletteData, fallbackIndex);

								default:
									throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
											sourcePixelFormat, destinationPixelFormat));
							}

						case 3:
							return new RgbToYcbcrConverter(width, height, sourcePixelOffset, sourcePixelFormat,
									sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

						case 4:
							return new InvertedRgbaToCmykConverter(width, height, sourcePixelOffset, sourcePixelFormat,
									sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

						default:
							throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
									sourcePixelFormat, destinationPixelFormat));
					}

				// Source depths other than 24 and 32.
				default:
					throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
							sourcePixelFormat, destinationPixelFormat));
			}
		}
		else if (sourcePixelFormat.getColorModelId() == 1) // Argb
		{
			// Direct copy scenario
			if (isDirectCopy(sourcePaletteData, destinationPaletteData,
					conversionType, sourceBitsPerPixel, destBitsPerPixel)
					&& destinationPixelFormat.getColorModelId() == 1)
			{

				// Reached when isDirectCopy succeeds and the destination is model 1. Here
				// isDirectCopy is evaluated before the model test, so with conversionType 1 its
				// missing-palette exceptions are raised for any destination model, not only model
				// 1.
				return new CopyConverter(width, height, sourcePixelOffset,
						sourceRegion.copy(), destinationPixelOffset, sourcePixelFormat);
			}
			// Outside the custom type 2, a destination of 8 bits or fewer needs fallbackIndex
			// below 2 to the power of its depth. Example: a 4-bit destination allows 0 through 15,
			// so 16 throws ArgumentOutOfRangeException. Negative values, and destinations deeper
			// than 8 bits, pass this test.
			if (conversionType != 2)
			{
				if (destBitsPerPixel <= 8 && fallbackIndex >= (int) MathUtil.pow(2.0, destBitsPerPixel))
					throw new ArgumentOutOfRangeException("fallbackIndex",
							StringUtil.concat("Cannot use fallback index since the index value is out of range for the ",
									destinationPixelFormat, " format."));
			}

			// Model-1 sources are dispatched by source depth: 16, 24 and 32 bits take direct-color
			// routes, and any other depth goes through the palettes in the final else. At 16 bits
			// the destination model is never examined; depth alone picks the converter.
			if (sourceBitsPerPixel == 16) // 16-bit RGB555 to destination
			{
				if (destBitsPerPixel <= 8) // To indexed format
				{
					return new Rgb555ToIndexedConverter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset, destinationPaletteData, fallbackIndex);
				}
				else if (destBitsPerPixel == 24) // RGB24
				{
					return new Rgb555ToBgrConverter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);
				}
				else // RGB32
				{
					// Every destination depth other than 24 and those of 8 or fewer lands here, 16
					// and 32 included.
					return new Rgb555ToBgraConverter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);
				}
			}
			else if (sourceBitsPerPixel == 24) // 24-bit RGB to destination
			{
				// To indexed format (optimized).
				if (destBitsPerPixel <= 8
						&& destinationPixelFormat.getColorModelId() == 1)
				{
					return new RgbToIndexedConverter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset, destinationPaletteData, fallbackIndex);
				}
				else if (destBitsPerPixel == 16 && destinationPixelFormat.getColorModelId() == 1) // Rgb555
				{
					return new RgbToRgb555Converter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);
				}
				else if (destBitsPerPixel == 32 && destinationPixelFormat.getColorModelId() == 1) // RGB32
				{
					return new RgbToRgbaConverter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);
				}
				else
				{
					// The remaining destinations for a 24-bit source are models 0, 3 and 4 at any
					// depth, and model 2 at 24 or 32 bits.
					switch (destinationPixelFormat.getColorModelId())
					{
						case 2: // BRG
							if (destinationPixelFormat.getBitsPerPixel() == 24)
								return new BgrToRgbConverter(width, height, sourcePixelOffset,
										sourcePixelFormat, sourceRegion.copy(),
										destinationPixelFormat, destinationPixelOffset);
							else if (destinationPixelFormat.getBitsPerPixel() == 32)
								return new BgrToRgbaConverter(width, height, sourcePixelOffset, sourcePixelFormat,
										sourceRegion.copy(), destinationPixelFormat,
										destinationPixelOffset);
							else
								throw new NotImplementedException(
										StringUtil.format("Cannot perform conversion from{0} to {1} format.", sourcePixelFormat,
												destinationPixelFormat));

						case 3: // YCbCr
							return new RgbToYCbCrConverter(width, height, sourcePixelOffset,
									sourcePixelFormat,
									sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

						case 4: // cmyk
							return new CmykConverter(width, height, sourcePixelOffset,
									sourcePixelFormat,
									sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

						// A model-0 destination is accepted at any depth.
						case 0:
							return new RgbToGrayscaleConverter(width, height, sourcePixelOffset,
									sourcePixelFormat,
									sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);

						default:
							throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
									sourcePixelFormat, destinationPixelFormat));
					}
				}
			}
			else if (sourceBitsPerPixel == 32) // 32-bit RGB32 to destination
			{
				// 32-bit sources mirror the 24-bit layout: model-1 destinations of 8 bits or
				// fewer, 16 bits and 24 bits are tested first, then a switch on destination model
				// handles the rest.
				if (destBitsPerPixel <= 8 // Optimized for Bgra32
						&& destinationPixelFormat.getColorModelId() == 1)
				{
					return new Bgra32ToIndexedConverter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset, destinationPaletteData, fallbackIndex);
				}
				else if (destBitsPerPixel == 16 && destinationPixelFormat.getColorModelId() == 1)
				{
					return new BgrToRgb555Converter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);
				}
				else if (destBitsPerPixel == 24 && destinationPixelFormat.getColorModelId() == 1)
				{
					return new Bgra32ToBgrConverter(width, height, sourcePixelOffset,
							sourcePixelFormat,
							sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset);
				}
				else
				{
					// Models 0, 3 and 4 are taken at any depth; model 2 only at 24 or 32 bits.
					switch (destinationPixelFormat.getColorModelId())
					{
						case 0:
							return new BgraToGrayscaleConverter(width, height, sourcePixelOffset,
									sourcePixelFormat, sourceRegion.copy(),
									destinationPixelFormat, destinationPixelOffset);

						case 2:
							if (destinationPixelFormat.getBitsPerPixel() == 24)
								return new BgrxRowConverter(width, height, sourcePixelOffset,
										sourcePixelFormat, sourceRegion.copy(),
										destinationPixelFormat, destinationPixelOffset);
							else if (destinationPixelFormat.getBitsPerPixel() == 32)
								return new BgraSwapConverter(width, height, sourcePixelOffset,
										sourcePixelFormat, sourceRegion.copy(),
										destinationPixelFormat, destinationPixelOffset);
							else
								throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
										sourcePixelFormat, destinationPixelFormat));

						case 3:
							return new RgbToYCbCrConverter2(width, height, sourcePixelOffset,
									sourcePixelFormat, sourceRegion.copy(),
									destinationPixelFormat, destinationPixelOffset);

						case 4:
							return new Rgba32ToCmykConverter(width, height, sourcePixelOffset,
									sourcePixelFormat, sourceRegion.copy(),
									destinationPixelFormat, destinationPixelOffset);

						default:
							throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
									sourcePixelFormat, destinationPixelFormat));
					}
				}
			}
			else
			{
				// Comparing the two depths picks the route, and the first three routes are the
				// only ones given channelMerger and conversionType. Examples: 8-bit to 8-bit takes
				// PaletteIndexedConverter whatever the destination model, 8-bit to 4-bit takes
				// BitPackingConverter, 1-bit to 8-bit takes PaletteIndexedConverter2, and 8-bit to
				// 24-bit model 1 takes PaletteTableConverter.
				if (sourceBitsPerPixel == destBitsPerPixel) // Straightforward indexed copy
				{
					return new PaletteIndexedConverter(width, height, sourcePixelOffset,
							sourcePaletteData, sourcePixelFormat,
							sourceRegion.copy(), destinationPixelOffset, destinationPaletteData, conversionType, channelMerger, fallbackIndex);
				}
				else if (sourceBitsPerPixel > destBitsPerPixel) // source has greater BPP
				{
					// Unlike the equal-depth route, this one also receives the destination format,
					// along with both palettes, conversionType, channelMerger and fallbackIndex.
					return new BitPackingConverter(width, height, sourcePixelOffset,
							sourcePaletteData, sourcePixelFormat,
							sourceRegion.copy(), destinationPixelOffset, destinationPaletteData,
							destinationPixelFormat, conversionType,
							channelMerger, fallbackIndex);
				}
				else
				{
					// When both depths are at most 8, both palettes are passed on. For deeper
					// destinations only the source palette is handed to the converter.
					if (sourceBitsPerPixel <= 8 && destBitsPerPixel <= 8) // From lower to higher BPP
					{
						return new PaletteIndexedConverter2(width, height, sourcePixelOffset,
								sourcePaletteData, sourcePixelFormat,
								sourceRegion.copy(), destinationPixelOffset, destinationPaletteData,
								destinationPixelFormat, conversionType,
								channelMerger, fallbackIndex);
					}
					else
					{
						// 16-bit destinations accept models 1 and 0 only.
						if (destBitsPerPixel == 16)
						{
							switch (destinationPixelFormat.getColorModelId())
							{
								case 1: // RGB
									return new WideToRgb16Converter(width, height,
											sourcePixelOffset, sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat,
											destinationPixelOffset, sourcePaletteData);
								case 0: // Gray
									return new GrayPaletteConverter(width, height, sourcePixelOffset,
											sourcePixelFormat, sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset,
											sourcePaletteData);
								default:
									throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
											sourcePixelFormat, destinationPixelFormat));
							}
						}

						// The 16-bit block always returns or throws, so reaching this test means
						// the destination is deeper than 8 bits and not 16.
						if (destBitsPerPixel == 24)
						{
							switch (destinationPixelFormat.getColorModelId())
							{
								case 1: // RGB table
									return new PaletteTableConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,
											sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset, sourcePaletteData);

								case 2: // RGB packed
									return new PackedPaletteRgbConverter(width, height, sourcePixelOffset,
											sourcePixelFormat,sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset,sourcePaletteData);
								default:
									throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
											sourcePixelFormat, destinationPixelFormat));
							}
						}

						// Every other destination depth, 32 included, is chosen by model alone:
						// model 1 or 2, else a throw.
						switch (destinationPixelFormat.getColorModelId())
						{
							case 1: // RGB packed
								return new PaletteToBgra(width, height, sourcePixelOffset, sourcePixelFormat,
										sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset, sourcePaletteData);
							case 2:
								return new IndexedPaletteBuilder(width, height, sourcePixelOffset, sourcePixelFormat,
										sourceRegion.copy(), destinationPixelFormat, destinationPixelOffset, sourcePaletteData);

							default:
								throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.",
										sourcePixelFormat, destinationPixelFormat));
						}
					}
				}
			}
		}

		// Reached only for a source color model id outside 0 to 5, since each of those branches
		// above ends every path in a return or a throw.
		throw new NotImplementedException(StringUtil.format("Cannot perform conversion from{0} to {1} format.", sourcePixelFormat,
				destinationPixelFormat));
	}

	/**
	 * Decides whether pixels can be moved unchanged. With conversionType 1, it requires palettes
	 * for depths of 8 bits or fewer and defers to isSamePalette. With any other type, it needs
	 * equal depths and a type other than 2. Example: conversionType 0 with 8-bit to 8-bit gives
	 * true without reading either palette, while conversionType 2 always gives false.
	 */
	private static boolean isDirectCopy(GeometryInfo sourcePaletteData,
			GeometryInfo destinationPaletteData, int conversionType,
			int sourceBitsPerPixel, int destBitsPerPixel)
	{
		boolean directCopy;

		// Direct copy scenario
		if (conversionType == 1)
		{
			// A missing palette is an error only at 8 bits or fewer. Deeper formats may pass null,
			// because isSamePalette reads the palettes only when both depths are equal and at most
			// 8.
			if (sourceBitsPerPixel <= 8 && sourcePaletteData == null)
				throw new ArgumentNullException("sourcePalette",
						"The source palette must exist for bits count <= 8.");

			if (destBitsPerPixel <= 8 && destinationPaletteData == null)
				throw new ArgumentNullException("destinationColorPalette",
						"The destination palette must exist for bits count <= 8.");

			directCopy = isSamePalette(sourcePaletteData, destinationPaletteData,
					sourceBitsPerPixel, destBitsPerPixel);
		}
		else
		{
			// Any conversionType other than 1 ignores the palettes entirely.
			directCopy = sourceBitsPerPixel == destBitsPerPixel
					&& conversionType != 2;
		}

		return directCopy;
	}

	/**
	 * Compares two palettes for the copy test. Equal depths are required, and above 8 bits that
	 * alone suffices. At 8 bits or fewer, the same palette object passes at once; otherwise each
	 * usable source entry must map back to its own index through destinationPaletteData.
	 */
	private static boolean isSamePalette(GeometryInfo sourcePaletteData,
			GeometryInfo destinationPaletteData, int sourceBitsPerPixel,
			int destBitsPerPixel)
	{
		boolean isSamePalette = sourceBitsPerPixel == destBitsPerPixel;
		// Palettes are read only for equal depths of 8 bits or fewer; equal depths above 8 bits
		// return true here.
		if (isSamePalette && sourceBitsPerPixel <= 8)
		{
			// Passing the very same object skips the entry-by-entry comparison.
			isSamePalette = TypeUtils.isSameReference(sourcePaletteData, destinationPaletteData);
			if (!isSamePalette)
			{
				// Starts as true and is cleared by the first failing test below.
				isSamePalette = true;

				int[] sourceColorTable = sourcePaletteData.getValues();
				int[] destinationColorTable = destinationPaletteData.getValues();

				// Entry counts are capped at the table lengths. The depths are equal, so both caps
				// start from the same power of two: for 4 bits that is 16, so a 20-entry source
				// table counts 16 and a 10-entry destination table counts 10.
				int sourceColorCount = (int) MathUtil.pow((double) 2, sourceBitsPerPixel);
				int destColorCount = (int) MathUtil.pow((double) 2, destBitsPerPixel);

				sourceColorCount = MathUtil.min(sourceColorTable.length, sourceColorCount);
				destColorCount = MathUtil.min(destinationColorTable.length, destColorCount);

				// Continuing the example, 10 is less than 16, so the result is false at once: a
				// destination with fewer usable entries than the source cannot match.
				if (destColorCount < sourceColorCount)
					isSamePalette = false;
				else // Check source colors
				{
					// On this path destColorCount is at least sourceColorCount, so min equals
					// sourceColorCount and the loop covers every usable source entry.
					int min = MathUtil.min(sourceColorCount, destColorCount);
					for (int i = 0; i < min; i++)
					{
						// Each source entry value is looked up with
						// destinationPaletteData.getValueAt and must return its own index i; the
						// first mismatch ends the loop with false.
						if (destinationPaletteData.getValueAt(sourceColorTable[i]) != i)
						{
							isSamePalette = false;
							break;
						}
					}
				}
			}
		}

		// True for equal depths above 8 bits, for an identical palette object, or for a full index
		// match; unequal depths always give false.
		return isSamePalette;
	}
}
