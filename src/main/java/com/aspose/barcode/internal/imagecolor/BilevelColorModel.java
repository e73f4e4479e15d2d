package com.aspose.barcode.internal.imagecolor;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;

//--------------------------------------------------------------------------------------------------------------------
// 
// <summary>
// 1-bit color model.
// </summary>
// <remarks>
// The color model for 1-bit mono (black and white) values.
// </remarks>
// 
//--------------------------------------------------------------------------------------------------------------------
public class BilevelColorModel extends ColorModel
{
	// 
	// Sample value stored for black.
	// 
	private final static byte blackValue = 0;
	
	// 
	// Sample value stored for white.
	// 
	private final static byte whiteValue = 1;
	
	// 
	// Color component returned for a zero sample.
	// 
	private final static int minSample = 0;
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Color component returned for a non-zero sample.
	// </summary>
	// 
	private final static int maxSample = 255;
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Average RGB value above which a pixel is stored as white.
	// </summary>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private final static int thresholdValue = maxSample / 2;
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Constructor.
	// </summary>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public BilevelColorModel()
	{
		// One bit per pixel. Without alpha, only the three color entries of the size array are
		// used, and getDataElements keeps each sample in its own byte.
		super(1, new int[] { 1, 1, 1, 1 }, // Image bilevel model.
				ColorSpace.getInstance(ColorSpace.CS_sRGB), false, // Black levels doesn't provide alpha.
				false, // Not premultiplied
				Transparency.OPAQUE, DataBuffer.TYPE_BYTE);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Tests if the supplied raster is compatible with an image whose color model is this one.
	// </summary>
	// <param name="raster">The raster.</param>
	// <returns>Boolean answer.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public boolean isCompatibleRaster(Raster raster)
	{
		return true;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Gets the red color component for the specified pixel, scaled from 0 to 255 in the default RGB ColorSpace, sRGB.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>The red component for the specified pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getRed(int pixel)
	{
		// Any non-zero int pixel reads as 255 and zero as 0, the same for all three channels.
		return thresholdToSample(pixel);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Gets the green color component for the specified pixel, scaled from 0 to 255 in the default RGB ColorSpace, sRGB.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>The green component for the specified pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getGreen(int pixel)
	{
		return thresholdToSample(pixel);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Gets the blue color component for the specified pixel, scaled from 0 to 255 in the default RGB ColorSpace, sRGB.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>The blue component for the specified pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getBlue(int pixel)
	{
		return thresholdToSample(pixel);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Gets the alpha component for the specified pixel, scaled from 0 to 255.
	// </summary>
	// <param name="pixel">A pixel value.</param>
	// <returns>255 of alpha component.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getAlpha(int pixel)
	{
		return 0xFF;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Gets the alpha component for the specified pixel, scaled from 0 to 255.
	// </summary>
	// <param name="inData">A pixel value.</param>
	// <returns>255 of alpha component.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public int getAlpha(Object inData)
	{
		return 0xFF;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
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
		return getBilevelSample(inData);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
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
		return getBilevelSample(inData);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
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
		return getBilevelSample(inData);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Converts a 1-bit sample to a color component.
	// </summary>
	// <param name="pixel">Sample value.</param>
	// <returns>0 for a zero sample, 255 otherwise.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private int thresholdToSample(int pixel)
	{
		// Only zero maps to 0. Every other value, including a negative byte such as -1, maps to
		// 255, so the stored whiteValue of 1 reads as 255.
		return pixel == 0 ? minSample : maxSample;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Gets the bi-level.
	// </summary>
	// <param name="inData">The input data.</param>
	// <returns>The selected bi-level sample.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private int getBilevelSample(Object inData)
	{
		// inData must be a byte[] with at least one element, and only element 0 is read. Any other
		// type throws ClassCastException.
		return thresholdToSample(((byte[]) inData)[0]);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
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
		// A supplied pixel must be a byte[]; the sample is written into it and it is returned.
		byte[] data = pixel == null ? new byte[1] : (byte[]) pixel;
		// thresholdValue is 255 / 2 = 127 in integer arithmetic, and the test is strictly greater.
		// Gray 0x808080 averages 128 and becomes white, 0x7F7F7F averages 127 and becomes black,
		// and pure red 0xFF0000 averages 85 and becomes black. The alpha byte is ignored.
		boolean sample = averageChannels(rgb) > thresholdValue ? true : false;
		//Used blackValue and whiteValue from definition of BilevelColorModel
		data[0] = sample ? whiteValue : blackValue;
		return data;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Averages the r g and b color components.
	// </summary>
	// <param name="rgb">The integer pixel representation in the default RGB color model.</param>
	// <returns>The average of the r, g and b values for the given pixel.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private float averageChannels(int rgb)
	{
		int r = (rgb >> 16) & 0xFF;
		int g = (rgb >> 8) & 0xFF;
		int b = rgb & 0xFF;
		// Dividing by 3f keeps the fraction, so 0x807F7F averages (128 + 127 + 127) / 3 = 127.33
		// and counts as above the threshold.
		return (r + g + b) / 3f;
	}
	
}
