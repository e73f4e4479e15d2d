package com.aspose.barcode.internal.imagecolor;

import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.imaging3.LookupTables;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.ComponentColorModel;
import java.awt.image.ComponentSampleModel;
import java.awt.image.DataBuffer;
import java.awt.image.DirectColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.util.Arrays;

/**
 * Static factory for BufferedImages chosen by an ImageCodec native format code, plus a test for
 * the 8-bit-per-channel BGRA layout.
 */
public class ImageFactory extends Object
{
	
	public static BufferedImage create(int width, int height, int format)
	{
		return createImage(width, height, format);
	}

	public static BufferedImage create(int width, int height, int format, boolean premultipliedAlpha)
	{
		return createImageOfType(width, height, format, premultipliedAlpha);
	}

	//--------------------------------------------------------------------------------------------------------------------
	//	
	//	<summary>
	//	Creates an image according to native image format.
	//	</summary>
	//	<param name="width">The image width.</param>
	//	<param name="height">The image height.</param>
	//	<param name="format">The image's native format.</param>
	//	<returns>The image.</returns>
	//	<exception cref="ArgumentException"><paramref name="width"/> or <paramref name="height"/> less or equal to zero.</exception>
	//	
	public static BufferedImage createImage(int width, int height, int format)
	{
		// Plain createImage always passes false; only callers of createImageOfType can select the
		// other alpha layout.
		boolean premultipliedAlpha = false;
		return createImageOfType(width, height, format, premultipliedAlpha);
	}
	
	// 
	// <summary>
	// Creates an image according to native image format.
	// </summary>
	// <param name="width">The image width.</param>
	// <param name="height">The image height.</param>
	// <param name="format">The image's native format.</param>
	// <param name="premultipliedAlpha">Selects the alpha image type.</param>
	// <returns>The image.</returns>
	// <exception cref="ArgumentException"><paramref name="width"/> or <paramref name="height"/> less or equal to zero.</exception>
	// 
	public static BufferedImage createImageOfType(int width, int height, int format, boolean premultipliedAlpha)
	{
		final String widthName = "width";
		final String heightName = "height";
		
		BufferedImage image = null;
		// Sizes are checked before the format is decoded, so a bad size throws ArgumentException
		// even for an unknown format code.
		if ((width <= 0) || (height <= 0))
		{
			throw new ArgumentException("Argument " + widthName + "[" + width + "]" + " or " + heightName + "[" + height + "]" + " cannot be less or equal to zero");
		}
		
		// colorType and bits are used only by the indexed cases and the default branch; the other
		// cases build their layout from the format code alone.
		int colorType = ImageCodec.fromNativeCode(format);
		int bits = ImageCodec.getHighByte(format);
		
		// The switch matches the full native code, not colorType, so any code not listed here goes
		// to the default branch, even one with the same colorType as a listed code.
		switch (format)
		{
			case 1060876:
				image = createRgb48Image(width, height);
				break;
			
			case 3424269:
				image = createRgba64Image(width, height);
				break;
			
			case 1851406:
				image = createRgba64PremultipliedImage(width, height);
				break;
			
			case 397319:
				image = createArgb1555Image(width, height);
				break;
			
			case 139273:
				image = createRgbImage(width, height);
				break;
			
			case 2498570:
				image = createAlphaImage(width, height, premultipliedAlpha);
				break;
			
			case 925707:
				image = createAbgrPremultipliedImage(width, height);
				break;
			
			case 198659:
				image = createIndexed256Image(width, height, colorType, bits);
				break;
			
			case 197634:
				image = createIndexed16Image(width, height, colorType, bits);
				break;
			
			default:
				// BufferedImage throws IllegalArgumentException when colorType is not one of its
				// predefined TYPE_ constants.
				image = new BufferedImage(width, height, colorType);
				break;
		}
		
		return image;
		
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 16 color image.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <param name="format">Image format.</param>
	// <param name="bits">Bits per pixel of the palette.</param>
	// <returns>16 color image.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public static BufferedImage createIndexed16Image(int width, int height, int format, int bits)
	{
		// BufferedImage accepts an IndexColorModel only with TYPE_BYTE_BINARY or
		// TYPE_BYTE_INDEXED, so format must resolve to one of those. With hasAlpha true the
		// palette is read as 4 bytes per entry, so 16 entries take 64 bytes of palette16. The -1
		// sets no transparent index, and 0 is DataBuffer.TYPE_BYTE.
		BufferedImage image = new BufferedImage(width, height, format, new IndexColorModel(bits, 16, LookupTables.palette16, 0, true, -1, 0));
		return image;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//	
	//	<summary>
	//	Creates 256 color image.
	//	</summary>
	//	<param name="width">Image width.</param>
	//	<param name="height">Image height.</param>
	//	<param name="format">Image format.</param>
	//	<param name="bits">Bits per pixel of the palette.</param>
	//	<returns>256 color image.</returns>
	//	
	//--------------------------------------------------------------------------------------------------------------------
	public static BufferedImage createIndexed256Image(int width, int height, int format, int bits)
	{
		// Same rules as the 16-entry case, here reading 1024 bytes of palette256 for 256 entries.
		BufferedImage image = new BufferedImage(width, height, format, new IndexColorModel(bits, 256, LookupTables.palette256, 0, true, -1, 0));
		return image;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 555 color image.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <returns>555 color image.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public static BufferedImage createArgb1555Image(int width, int height)
	{
		// Direct bit mask image (555)		
		int rnm; // 0111 1100 0000 0000
		int gnm; // 0000 0011 1110 0000
		int bnm; // 0000 0000 0001 1111
		int anm; // 1000 0000 0000 0000
		
		// Bit layout from the top is 1-5-5-5. 0xFFFF decodes to alpha 1 with red, green and blue
		// of 31 each; 0x7C00 alone is full red with alpha 0.
		rnm = 0x7C00;
		gnm = 0x03E0;
		bnm = 0x001F;
		anm = 0x8000;
		
		// The raster comes from this model, so its 16-bit samples match the masks. Passing false
		// marks the alpha as not premultiplied, as the model declares.
		ColorModel model = new DirectColorModel(16, rnm, gnm, bnm, anm);
		WritableRaster raster = model.createCompatibleWritableRaster(width, height);
		BufferedImage image = new BufferedImage(model, raster, false, null);
		
		return image;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 24 bit color image.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <returns>24 bit color image.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private static BufferedImage createRgbImage(int width, int height)
	{
		int transparencyType = BufferedImage.TYPE_INT_RGB;
		BufferedImage image = new BufferedImage(width, height, transparencyType);
		return image;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates an image with an alpha channel.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <param name="premultiplied">Selects TYPE_INT_ARGB when set, TYPE_4BYTE_ABGR otherwise.</param>
	// <returns>Image with alpha channel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private static BufferedImage createAlphaImage(int width, int height, boolean premultiplied)
	{
		int transparencyType = premultiplied ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_4BYTE_ABGR;
		BufferedImage image = new BufferedImage(width, height, transparencyType);
		return image;
	}
	
	/**
	 * Byte position of each color model component within a pixel: red at 2, green at 1, blue at 0
	 * and alpha at 3, which gives B, G, R, A in memory. isBgraImage requires exactly this order.
	 */
	public final static int[] bandOffsets = { 2, 1, 0, 3 // BGRA
	};
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Determines if image is a custom 8 bits per channel BGRA image.
	// </summary>
	// <param name="image">Source image.</param>
	// <returns>Boolean answer.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public static boolean isBgraImage(BufferedImage image)
	{
		// Only TYPE_CUSTOM images with component color and sample models qualify. This check must
		// stay ahead of the casts below, which would otherwise throw ClassCastException.
		boolean isRgb = (image.getType() == BufferedImage.TYPE_CUSTOM)
				&& (image.getColorModel() instanceof ComponentColorModel)
				&& (image.getSampleModel() instanceof ComponentSampleModel);
		if (!isRgb)
		{
			return false;
		}
		
		ComponentColorModel cmCompat = (ComponentColorModel) image.getColorModel();
		ComponentSampleModel smCompat = (ComponentSampleModel) image.getSampleModel();
		final int colorComponents = 4;
		int[] bits = { 8, 8, 8, 8 };
		// All of these must hold: four components of 8 bits each, a byte transfer type in both
		// models, and band offsets equal to bandOffsets element by element. The color space itself
		// is not examined.
		return ((cmCompat.getNumComponents() == colorComponents) && Arrays.equals(cmCompat.getComponentSize(), bits))
				&& ((cmCompat.getTransferType() == DataBuffer.TYPE_BYTE) && (smCompat.getTransferType() == DataBuffer.TYPE_BYTE) && Arrays
						.equals(smCompat.getBandOffsets(), bandOffsets));
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 32 bits per pixel pre-multiplied image.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <returns>The image.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private static BufferedImage createAbgrPremultipliedImage(int width, int height)
	{
		int transparencyType = BufferedImage.TYPE_4BYTE_ABGR_PRE;
		BufferedImage image = new BufferedImage(width, height, transparencyType);
		return image;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 16 bits per channel unmanaged color model image.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <returns>The image.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public static BufferedImage createRgb48Image(int width, int height)
	{
		// The no-argument Rgb48ColorModel uses transfer type 1, DataBuffer.TYPE_USHORT, so the
		// raster holds three unsigned shorts per pixel; a 4x3 image gets 36 elements.
		ColorModel model = new Rgb48ColorModel();
		WritableRaster raster = model.createCompatibleWritableRaster(width, height);
		BufferedImage image = new BufferedImage(model, raster, false, null);
		return image;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 16 bits per channel unmanaged color model image.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <returns>The image.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public static BufferedImage createRgba64Image(int width, int height)
	{
		// The raster holds four unsigned shorts per pixel, in R, G, B, A order.
		ColorModel model = new Rgba64ColorModel();
		WritableRaster raster = model.createCompatibleWritableRaster(width, height);
		BufferedImage image = new BufferedImage(model, raster, false, null);
		return image;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates 16 bits per channel pre-multiplied unmanaged color model image.
	// </summary>
	// <param name="width">Image width.</param>
	// <param name="height">Image height.</param>
	// <returns>The image.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public static BufferedImage createRgba64PremultipliedImage(int width, int height)
	{
		// Same layout as createRgba64Image; only the model's premultiplied flag differs.
		ColorModel model = new Rgba64PremultipliedColorModel();
		WritableRaster raster = model.createCompatibleWritableRaster(width, height);
		BufferedImage image = new BufferedImage(model, raster, false, null);
		return image;
	}
	
}
