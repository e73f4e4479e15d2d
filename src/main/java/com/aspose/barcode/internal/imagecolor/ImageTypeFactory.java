package com.aspose.barcode.internal.imagecolor;

import com.aspose.barcode.internal.colorspace2.IccColorSpace;
import com.aspose.barcode.internal.colorspace2.YcckColorSpace;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.nnt.ByteStream;

import java.awt.Transparency;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.PixelInterleavedSampleModel;

import javax.imageio.ImageTypeSpecifier;

/**
 * Builds ImageTypeSpecifier templates for grayscale, indexed, 16-bit-per-channel and
 * four-component byte layouts.
 */
public class ImageTypeFactory extends Object
{
	
	// 
	// <summary>
	// Create gray levels byte ramp.
	// </summary>
	// <param name="bits">Output bits to render.</param>
	// <returns>Gray scale ramp.</returns>
	// 
	public static byte[] createGrayRamp(int bits)
	{
		// bits must be at least 1. With bits 0 there is a single entry, and the division below by
		// entries - 1 throws ArithmeticException.
		int entries = 1 << bits; // e.g. 2, 16 or 256
		byte[] grayRamp = new byte[entries];
		
		/* Converts codes to related gray shade from 0..255 */
		for (int i = 0; i < entries; i++)
		{
			// Spreads codes evenly over 0..255: bits 1 gives 0 and 255, and bits 4 gives steps of
			// 17. Values above 127 are stored as negative bytes and read back unsigned.
			grayRamp[i] = (byte) (255 * i / (entries - 1));
		}
		
		return grayRamp;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates gray indexed pixel format image.
	// </summary>
	// <param name="bits">Output bits to render.</param>
	// <returns>Gray scale type.</returns>
	// 
	public static ImageTypeSpecifier createGrayscaleIndexed(int bits)
	{
		byte[] grayRamp = createGrayRamp(bits);
		
		// ImageTypeSpecifier.createIndexed accepts only 1, 2, 4, 8 or 16 bits and needs each table
		// to hold exactly 1 << bits entries, which the ramp does. Sixteen bits needs USHORT
		// storage.
		int dataType = bits <= 8 ? DataBuffer.TYPE_BYTE : DataBuffer.TYPE_USHORT;
		
		return ImageTypeSpecifier.createIndexed(grayRamp, grayRamp, grayRamp, null, // alpha = null
				bits, dataType);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates gray indexed pixel format image with a single transparent index.
	// </summary>
	// <param name="bits">Output bits to render.</param>
	// <returns>Gray scale type.</returns>
	// 
	public static ImageTypeSpecifier createSingleTransparentIndexed(int bits, // bits per pixel, the palette has 1 << bits entries
			int transparencyIndex // index of transparent colour
	)
	{
		// transparencyIndex must lie in 0..entries - 1; otherwise the store below throws
		// ArrayIndexOutOfBoundsException.
		int entries = 1 << bits; // e.g. 2, 16 or 256
		
		// alpha table: every entry opaque except the transparent one
		byte[] transparent = new byte[entries];
		java.util.Arrays.fill(transparent, 0, entries, (byte) 255); // unaffected pixels initially
		transparent[transparencyIndex] = 0; // current transparency index
		
		byte[] grayRamp = createGrayRamp(bits);
		
		return ImageTypeSpecifier.createIndexed(grayRamp, grayRamp, grayRamp, transparent, bits, bits <= 8
				? DataBuffer.TYPE_BYTE
				: DataBuffer.TYPE_USHORT);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>Creates the default 48 bits per pixel RGB type.</summary>
	// <returns>Created image type.</returns>
	// 
	public static ImageTypeSpecifier createGray1Bit()
	{
		// The argument is a DataBuffer transfer type, not a depth. 1 is TYPE_USHORT, which gives
		// 16-bit unsigned samples.
		return createGrayDirect(1);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 48 bits per pixel RGB image type.
	// </summary>
	// <param name="bits">The transfer type of the color model.</param>
	// <returns>Created image type.</returns>
	// 
	public static ImageTypeSpecifier createGrayDirect(int bits)
	{
		// Only TYPE_USHORT and TYPE_SHORT get a sample model; any other value throws from
		// createCompatibleSampleModel.
		ColorModel model = new Rgb48ColorModel(bits);
		
		// A 1x1 sample model is enough, because ImageTypeSpecifier resizes it for each image it
		// creates.
		return new ImageTypeSpecifier(model, model.createCompatibleSampleModel(1, 1));
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates direct ICC color space image type.
	// </summary>
	// <param name="bits">The transfer type of the color model.</param>
	// <param name="iccStream">The ICC profile bytes.</param>
	// <returns>Created image type.</returns>
	// 
	public static ImageTypeSpecifier createIccDirect(int bits, byte[] iccStream)
	{
		// Bytes that are not a valid profile make ICC_Profile.getInstance throw
		// IllegalArgumentException.
		ColorModel model = new Rgb48ColorModel(bits, iccStream);
		
		return new ImageTypeSpecifier(model, model.createCompatibleSampleModel(1, 1));
	}
	
	// 
	// <summary>
	// Creates 4x16 component type.
	// </summary>
	// <returns>Created image type.</returns>
	// 
	public static ImageTypeSpecifier createRgba64Type()
	{
		// For a template one pixel wide, the scanline stride equals the pixel stride of 4 samples.
		return new ImageTypeSpecifier(new Rgba64ColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, Rgba64ColorModel.channelCount, // pixelStride
				Rgba64ColorModel.channelCount, // scanlineStride
				Rgba64ColorModel.rgbaBandOffsets));
	}
	
	// 
	// <summary>
	// Creates 4x16 premultiplied type.
	// </summary>
	// <returns>Created image type.</returns>
	// 
	public static ImageTypeSpecifier createRgba64PremultipliedType()
	{
		return new ImageTypeSpecifier(new Rgba64PremultipliedColorModel(), new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, 1, 1, Rgba64ColorModel.channelCount, // pixelStride
				Rgba64ColorModel.channelCount, // scanlineStride
				Rgba64ColorModel.rgbaBandOffsets));
	}
	
	public final static int channelCount = 4;
	
	public final static int[] identityBandOffsets = { 0, 1, 2, 3 };
	
	// 
	// <summary>
	// Creates custom component type.
	// </summary>
	// <param name="cmyk2rgbTransform">First color conversion transform.</param>
	// <param name="rgb2cmykTransform">Second color conversion transform.</param>
	// <returns>Created image type.</returns>
	// 
	public static ImageTypeSpecifier createCustomComponent(ByteStream cmyk2rgbTransform, ByteStream rgb2cmykTransform)
	{
		// The ImageTypeSpecifier constructor rejects a sample model the color model finds
		// incompatible. With no alpha, the color space must therefore have four components to
		// match the four interleaved bytes.
		return new ImageTypeSpecifier(new ComponentColorModel(new IccColorSpace(cmyk2rgbTransform, rgb2cmykTransform), // create color model
				false, // no alpha.
				false, // not-isAlphaPremultiplied.
				Transparency.OPAQUE,
				DataBuffer.TYPE_BYTE), new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, // 8-bit per channel.
				1, // width
				1, // height
				4, // pixelStride
				4, // scanlineStride
				ImageTypeFactory.identityBandOffsets));
	}
	
	// 
	// <summary>
	// Creates component type.
	// </summary>
	// <returns>Created image type.</returns>
	// 
	public static ImageTypeSpecifier createDefaultComponent()
	{
		// Same four-byte layout as createCustomComponent, with the same four-component
		// requirement.
		return new ImageTypeSpecifier(new ComponentColorModel(new YcckColorSpace(), // create color model
				false, // no alpha.
				false, // not-isAlphaPremultiplied.
				Transparency.OPAQUE,
				DataBuffer.TYPE_BYTE), new PixelInterleavedSampleModel(DataBuffer.TYPE_BYTE, // 8-bit per channel.
				1, // width
				1, // height
				4, // pixelStride
				4, // scanlineStride
				ImageTypeFactory.identityBandOffsets));
	}
	
	// 
	// <summary>
	// Creates IndexColorModel for images with indexed palette
	// </summary>
	// <param name="reds">Red components of palette</param>
	// <param name="greens">Green components of palette</param>
	// <param name="blues">Blue components of palette</param>
	// <param name="bitDepth">Bits per pixel</param>
	// <returns>IndexColorModel for indexed palette</returns>
	// 
	public static ImageTypeSpecifier createIndexedPalette(int bitDepth, byte[] reds, byte[] greens, byte[] blues)
	{
		// Only 1, 4 and 8 are accepted here, but a longer palette below may still raise the depth
		// or set it to 2.
		if (bitDepth != 1 && bitDepth != 4 && bitDepth != 8)
		{
			throw new ArgumentOutOfRangeException("BitDepth for Indexed-colour PNG image should be one of (1, 4, 8) but got " + bitDepth);
		}
		
		int mapSize = 1 << bitDepth;
		// The caller's arrays are kept so the truncation below copies from them.
		byte[] sourceReds = reds;
		byte[] sourceGreens = greens;
		byte[] sourceBlues = blues;
		// Shorter tables are zero-padded to mapSize because createIndexed requires exactly 1 <<
		// bitDepth entries. For example, 10 reds at depth 4 gain six black entries.
		if (reds.length < mapSize)
		{
			reds = java.util.Arrays.copyOf(reds, mapSize);
		}
		if (greens.length < mapSize)
		{
			greens = java.util.Arrays.copyOf(greens, mapSize);
		}
		if (blues.length < mapSize)
		{
			blues = java.util.Arrays.copyOf(blues, mapSize);
		}
		
		// a larger palette of 2, 4, 16 or 256 entries sets bitDepth, any other size is truncated to mapSize
		int dataLength = Math.max(Math.max(reds.length, greens.length), blues.length);
		// The longest table decides. 256 entries at depth 4 switch the depth to 8, while 20
		// entries at depth 4 keep only the first 16 of each table.
		if (dataLength > mapSize)
		{
			switch (dataLength)
			{
			case 2:
				bitDepth = 1;
				break;
			case 4:
				bitDepth = 2;
				break;
			case 16:
				bitDepth = 4;
				break;
			case 256:
				bitDepth = 8;
				break;
			default: // other palette sizes
				reds = new byte[mapSize];
				System.arraycopy(sourceReds, 0, reds, 0, mapSize);
				greens = new byte[mapSize];
				System.arraycopy(sourceGreens, 0, greens, 0, mapSize);
				blues = new byte[mapSize];
				System.arraycopy(sourceBlues, 0, blues, 0, mapSize);
				break;
			}
		}
		
		return ImageTypeSpecifier.createIndexed(reds, greens, blues, null, bitDepth, DataBuffer.TYPE_BYTE);
	}
	
}
