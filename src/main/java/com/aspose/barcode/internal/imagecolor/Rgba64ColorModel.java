package com.aspose.barcode.internal.imagecolor;

import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

//--------------------------------------------------------------------------------------------------------------------
// 
// <summary>
// 64 bits per pixel color model.
// </summary>
// 
//--------------------------------------------------------------------------------------------------------------------
public class Rgba64ColorModel extends ColorModel
{
	// <summary>
	// Offsets of RGBA channels in SampleModel
	// </summary>
	// <remarks>
	// Used in PixelInterleavedSampleModel constructor for creating CompatibleSampleModel
	// </remarks>
	public final static int [] rgbaBandOffsets = { 0, 1, 2, 3 };
	
	// 
	// <summary>
	// Number of color components.
	// </summary>
	// 
	public final static int channelCount = 4;
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Constructor.
	// </summary>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public Rgba64ColorModel()
	{
		// Non-premultiplied by default; Rgba64PremultipliedColorModel passes true instead.
		this(false);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Constructor.
	// </summary>
	// <param name="premultiplied">Is color model alpha-channel premultiplied.</param>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	protected Rgba64ColorModel(boolean premultiplied)
	{
		// Four 16-bit sRGB components with alpha last, stored as unsigned shorts. The
		// premultiplied argument only sets the flag; no conversion in this class reads it.
		super(64, new int[] { 16, 16, 16, 16 }, ColorSpace.getInstance(ColorSpace.CS_sRGB), true, premultiplied,
				Transparency.OPAQUE, DataBuffer.TYPE_USHORT);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Creates a WritableRaster.
	// </summary>
	// <param name="width">The width to apply to the new writable raster.</param>
	// <param name="height">The height to apply to the new writable raster</param>
	// <returns>Created writable raster.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public WritableRaster createCompatibleWritableRaster(int width, int height)
	{
		// Four samples per pixel in R, G, B, A order, so a row of width 10 spans 40 elements.
		SampleModel sm = new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, width, height, channelCount,
				channelCount * width, // scanlineStride
				rgbaBandOffsets);
		// width * height * 4 elements, e.g. 80 for 10x2.
		DataBuffer db = new DataBufferUShort(width * height * channelCount);
		return Raster.createWritableRaster(sm, db, null);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Tests if the supplied raster is compatible with an image whose color model is this one.
	// </summary>
	// <param name="raster">The raster.</param>
	// <returns>Boolean answer.</returns>
	// 
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public boolean isCompatibleRaster(Raster raster)
	{
		return true; // No need to check anything
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Tests if the supplied sample model is compatible with this one.
	// </summary>
	// <param name="sampleModel">The sample model.</param>
	// <returns>Boolean answer.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public boolean isCompatibleSampleModel(SampleModel sampleModel)
	{
		// Checks only the layout class and a band count of four, not the transfer type.
		return (sampleModel instanceof PixelInterleavedSampleModel) && (sampleModel.getNumBands() == channelCount);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the red color component for an int pixel; always 0.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>Zero.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getRed(int pixel)
	{
		return 0;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the green color component for an int pixel; always 0.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>Zero.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getGreen(int pixel)
	{
		return 0;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the blue color component for an int pixel; always 0.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>Zero.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getBlue(int pixel)
	{
		return 0;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the alpha component for an int pixel; always opaque.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>The value of the alpha component.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getAlpha(int pixel)
	{
		return 0xFF;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the alpha component for the specified pixel, scaled from 0 to 255.
	// </summary>
	// <param name="inData">A pixel value.</param>
	// <returns>The value of the alpha component.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getAlpha(Object inData)
	{
		// Alpha is stored in the packing written by expandToShort, not the way the color channels
		// are stored. shortToEightBit undoes that packing, so both must change together.
		int alpha = ((short[]) inData)[3];
		return shortToEightBit((short) alpha);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the red color component for the specified pixel, scaled from 0 to 255 in the default RGB ColorSpace, sRGB.
	// </summary>
	// <param name="inData">A pixel value.</param>
	// <returns>The red component for the specified pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getRed(Object inData)
	{
		// The mask removes sign extension, so a stored -1 reaches the helper as 65535.
		return JavaImageHelper.as8BitColorComponent(((short[]) inData)[0] & 0xFFFF) & 0xFF;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the green color component for the specified pixel, scaled from 0 to 255 in the default RGB ColorSpace, sRGB.
	// </summary>
	// <param name="inData">A pixel value.</param>
	// <returns>The green component for the specified pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getGreen(Object inData)
	{
		return JavaImageHelper.as8BitColorComponent(((short[]) inData)[1] & 0xFFFF) & 0xFF;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Gets the blue color component for the specified pixel, scaled from 0 to 255 in the default RGB ColorSpace, sRGB.
	// </summary>
	// <param name="inData">A pixel value.</param>
	// <returns>The blue component for the specified pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getBlue(Object inData)
	{
		return JavaImageHelper.as8BitColorComponent(((short[]) inData)[2] & 0xFFFF) & 0xFF;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	//
	// 
	// <summary>
	// Returns a data element array representation of a pixel in this ColorModel, given an integer pixel representation in the default RGB ColorSpace
	// </summary>
	// <param name="rgb">The integer pixel representation in the default RGB color model.</param>
	// <param name="pixel">A DataBuffer for storing the internal data array representation of the pixel.</param>
	// <returns>The data element array representation of the pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public Object getDataElements(int rgb, Object pixel)
	{
		// A supplied pixel must be a short[] of at least four elements.
		short[] data = pixel == null ? new short[4] : (short[]) pixel;
		int alpha = (rgb >> 24) & 0xFF;
		int red = (rgb >> 16) & 0xFF;
		int green = (rgb >> 8) & 0xFF;
		int blue = rgb & 0xFF;
		// The color channels are widened by JavaImageHelper.as64BitColorComponent, while alpha
		// uses expandToShort, so getAlpha(Object) and the color getters decode differently.
		data[0] = scaleTo16BitComponent((byte) red);
		data[1] = scaleTo16BitComponent((byte) green);
		data[2] = scaleTo16BitComponent((byte) blue);
		// Alpha 255 is stored as 0x2000, and alpha 200 as 0x1919.
		data[3] = expandToShort((byte) alpha);
		return data;
	}
	
	// 
	// <summary>
	// Alphas the raster.
	// </summary>
	// <param name="writableRaster">The writable raster.</param>
	// <returns>Alpha writable raster.</returns>
	// 
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public WritableRaster getAlphaRaster(WritableRaster writableRaster)
	{
		int x = writableRaster.getMinX();
		int y = writableRaster.getMinY();
		int[] bandList = new int[1];
		// In this layout the last band is alpha, index 3.
		bandList[0] = writableRaster.getNumBands() - 1;
		// The child keeps the parent's origin and shares its data, so writing alpha through it
		// changes the original raster.
		return writableRaster.createWritableChild(x, y, // w
				writableRaster.getWidth(), // h
				writableRaster.getHeight(), x, y, bandList);
	}
	
	// Takes two bytes and returns one eight-bit value
	private int bytesToEightBit(byte ms, byte ls)
	{
		// Inverse of expandToShort: ms 25 and ls 25 give 25 + 255 * 25 = 6400, and 6400 >> 5 =
		// 200. Only values expandToShort never writes push the result above 255; those go through
		// JavaImageHelper.as8BitColorComponent instead.
		int loCol = (ls & 0xFF) + 0xFF * (ms & 0xFF);
		int loBytes = loCol >> 5;
		return (loBytes > 0xFF) ? ((int) JavaImageHelper.as8BitColorComponent(loCol) & 0xFF) : (loBytes & 0xFF);
	}
	
	// Takes a short 16 bit value and maps it to an 8 bit range
	private int shortToEightBit(short value)
	{
		// The high byte carries the quotient and the low byte the remainder written by
		// expandToShort.
		return bytesToEightBit((byte) ((value >> 8) & 0xFF), (byte) (value & 0xFF));
	}
	
	// Packs a byte value scaled by 32 into a short as quotient and remainder of 255
	private short expandToShort(byte value)
	{
		// Shift the value 5 bits left
		int six = ((value & 0xFF) << 5);
		// The quotient goes to the high byte and the remainder to the low byte: 200 << 5 = 6400 =
		// 25 * 255 + 25, stored as 0x1919. The largest input, 255, gives 8160 = 32 * 255 and
		// stores 0x2000.
		int ls = six / 0xFF & 0xFF;
		int ms = six % 0xFF & 0xFF;
		return (short) ((ls << 8) | ms);
	}
	
	private int bytesToEightBitComponent(byte hi, byte lo)
	{
		int val = ((hi & 0xFF) << 8 | (lo & 0xFF));
		return JavaImageHelper.as8BitColorComponent(val) & 0xFF;
	}
	
	private short scaleTo16BitComponent(byte color)
	{
		return (short) ((JavaImageHelper.as64BitColorComponent(color)) & 0xFFFF);
	}
	
}
