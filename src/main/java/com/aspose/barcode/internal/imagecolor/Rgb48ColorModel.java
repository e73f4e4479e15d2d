package com.aspose.barcode.internal.imagecolor;

import com.aspose.barcode.internal.ms.core.System.Drawing.Imaging.JavaImageHelper;

import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.color.ICC_Profile;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferShort;
import java.awt.image.DataBufferUShort;
import java.awt.image.PixelInterleavedSampleModel;
import java.awt.image.Raster;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

//--------------------------------------------------------------------------------------------------------------------
// 
// <summary>
// 48 bits per pixel color model.
// </summary>
// 
//--------------------------------------------------------------------------------------------------------------------
public class Rgb48ColorModel extends ColorModel
{
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Number of color components.
	// </summary>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public final static int numColorComponents = 3;
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Offsets of RGB channels in SampleModel
	// </summary>
	// <remarks>
	// Used in PixelInterleavedSampleModel constructor for creating CompatibleSampleModel
	// </remarks>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public final static int rgbBandOffsets[] = { 0, 1, 2 };
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// The needsColorConversion flag
	// </summary>
	// <remarks>
	// If the color space of this model is not sRGB (so the colors must be converted)
	// this flag set to TRUE
	// </remarks>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private final boolean needsColorConversion;
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// The array of component masks
	// </summary>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private final int componentMasks[] = { 255, 255, 255 };
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// The array of component shifts
	// </summary>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private final int componentShifts[] = { 16, 8, 0 };
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Terminal constructor.
	// </summary>
	// <param name="bits">The transfer type of the color model.</param>
	// <param name="cs">The color space.</param>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	private Rgb48ColorModel(int bits, ColorSpace cs)
	{
		// The bits argument is passed as the transfer type, not a depth. Without alpha, ColorModel
		// uses only the color space's three components, so the fourth size entry is ignored and
		// getNumComponents() is 3.
		super(48, new int[] { 16, 16, 16, 0 }, cs, false, false, Transparency.OPAQUE, bits);
		// Fixed at construction. An sRGB space returns 8-bit components unchanged; any other space
		// sends each one through toRGB.
		needsColorConversion = !cs.isCS_sRGB();
		// Runs after super() because the transfer type is known only once the base class stores
		// it. USHORT, SHORT and BYTE pass; anything else throws IllegalArgumentException here.
		validateTransferType();
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Constructor.
	// </summary>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public Rgb48ColorModel()
	{
		// 1 is DataBuffer.TYPE_USHORT.
		this(1);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Constructor.
	// </summary>
	// <param name="bits">The transfer type of the color model.</param>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public Rgb48ColorModel(int bits)
	{
		this(bits, ColorSpace.getInstance(ColorSpace.CS_sRGB));
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Constructor (with non-default color space).
	// </summary>
	// <param name="iccStream">The input stream bytes containing ICC profile for color conversion.</param>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public Rgb48ColorModel(byte[] iccStream)
	{
		// Transfer type 1, DataBuffer.TYPE_USHORT, as in the no-argument constructor.
		this(1, iccStream);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Constructor.
	// </summary>
	// <param name="bits">The transfer type of the color model.</param>
	// <param name="iccStream">The input stream bytes containing ICC profile for color conversion.</param>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	public Rgb48ColorModel(int bits, byte[] iccStream)
	{
		// ICC_Profile.getInstance throws IllegalArgumentException for bytes that are not a valid
		// profile, so a bad stream fails construction.
		this(bits, new ICC_ColorSpace(ICC_Profile.getInstance(iccStream)));
	}
	
	private void validateTransferType()
	{
		// supported transferTypes are: ushort, short and byte
		if ((getTransferType() != DataBuffer.TYPE_USHORT) && 
			(getTransferType() != DataBuffer.TYPE_SHORT ) &&
			(getTransferType() != DataBuffer.TYPE_BYTE  ))
		{
			throw new IllegalArgumentException("Not supported data type: " + getTransferType());
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates a SampleModel with the specified width and height.
	// </summary>
	// <param name="width">The number of pixels across the region.</param>
	// <param name="height">The number of pixels down the region.</param>
	// <returns>A SampleModel with the specified width and height.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public SampleModel createCompatibleSampleModel(int width, int height)
	{
		if (getTransferType() == DataBuffer.TYPE_USHORT)
		{
			// Three interleaved samples per pixel, so a row of width 10 spans 30 elements.
			return new PixelInterleavedSampleModel(DataBuffer.TYPE_USHORT, width, height, numColorComponents, numColorComponents * width, rgbBandOffsets);
		}
		if (getTransferType() == DataBuffer.TYPE_SHORT)
		{
			return new PixelInterleavedSampleModel(DataBuffer.TYPE_SHORT, width, height, numColorComponents, numColorComponents * width, rgbBandOffsets);
		}
		// TYPE_BYTE passes construction but has no layout here and throws.
		throw new IllegalArgumentException("Not supported data type: " + getTransferType());
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Creates a writable raster.
	// </summary>
	// <param name="width">The width to apply to the new ColorModel.</param>
	// <param name="height">The height to apply to the new ColorModel.</param>
	// <returns>A writable raster.</returns>
	// <exception cref="IllegalArgumentException">Not supported data type.</exception>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public WritableRaster createCompatibleWritableRaster(int width, int height)
	{
		DataBuffer db;
		if (getTransferType() == DataBuffer.TYPE_USHORT)
		{
			// The buffer holds width * height * 3 elements, e.g. 36 for 4x3. Very large sizes
			// overflow the int product.
			db = new DataBufferUShort(width * height * numColorComponents);
		}
		else if (getTransferType() == DataBuffer.TYPE_SHORT)
		{
			db = new DataBufferShort(width * height * numColorComponents);
		}
		else
		{
			throw new IllegalArgumentException("Not supported data type: " + getTransferType());
		}
		
		// The sample model is built from the same transfer type, so its element type matches the
		// buffer chosen above.
		return Raster.createWritableRaster(createCompatibleSampleModel(width, height), db, null);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Test if the supplied raster is compatible with an image whose color model is this one.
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
	// Test if the supplied sample model is compatible with this one.
	// </summary>
	// <param name="sampleModel">The sample model.</param>
	// <returns>Boolean answer.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public boolean isCompatibleSampleModel(SampleModel sampleModel)
	{
		// Only the layout class and a band count of three are checked, not the transfer type.
		return (sampleModel instanceof PixelInterleavedSampleModel) && (sampleModel.getNumBands() == numColorComponents);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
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
	// <summary>
	// Gets the alpha component for the specified pixel; always opaque.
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
	// <summary>
	// Gets the alpha component for the specified pixel; always opaque.
	// </summary>
	// <param name="inData">A pixel value.</param>
	// <returns>The value of the alpha component.</returns>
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
		return getComponentValue(inData, 0);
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
		return getComponentValue(inData, 1);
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
		return getComponentValue(inData, 2);
	}
	
	/**
	 * A pixel is either a byte[] holding each 16-bit sample as two big-endian bytes, or a short[]
	 * with one sample per element. A null inData throws NullPointerException while the message is
	 * built.
	 */
	private int getComponentValue(Object inData, int component)
	{
		if (inData instanceof byte[])
		{
			return getByteComponent((byte[]) inData, component);
		}
		if (inData instanceof short[])
		{
			return getShortComponent((short[]) inData, component);
		}
		throw new IllegalArgumentException("Not supported data type: " + inData.getClass().getSimpleName());
	}
	
	private int getByteComponent(byte[] inData, int component)
	{
		// Sample n occupies bytes 2n and 2n+1, high byte first. For green, bytes 0x12 and 0x34 at
		// indexes 2 and 3 give 0x1234.
		int i = component * 2;
		int component16bit = ((inData[i] & 0xFF) << 8) | (inData[i + 1] & 0xFF);
		return convertComponent(JavaImageHelper.as8BitColorComponent(component16bit & 0xFFFF), component);
	}
	
	private int getShortComponent(short[] inData, int component)
	{
		// The mask undoes sign extension, so a stored -1 is passed as 65535.
		return convertComponent(JavaImageHelper.as8BitColorComponent(inData[component] & 0xFFFF), component);
	}
	
	private int convertComponent(byte component, int componentIndex)
	{
		// Widened unsigned, so a byte of 0xC8 is 200, not -56.
		int i = component & 0xFF;
		// Otherwise the component is packed alone at its shift and passed to the inherited
		// getNormalizedComponents(int, ...), which calls getComponents and the array overload
		// below. Red 128 becomes pixel 0x800000 and normalized {0.502, 0, 0}; the chosen toRGB
		// result is then scaled back to 0..255 with rounding.
		if (!needsColorConversion)
		{
			return i;
		}
		
		//Place the 8-bit component at its shift in a packed pixel and normalise the components
		float f[] = getNormalizedComponents((i << componentShifts[componentIndex]), null, 0);
		
		//Extract the interesting component from the result value
		float value = getColorSpace().toRGB(f)[componentIndex];
		
		//Adjust the range of the normalised colour value to be between 0 and 255
		return (int) ((value * 255.0f) + 0.5f);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Returns an array of unnormalized color/alpha components of a pixel.
	// </summary>
	// <param name="inData">The pixel to be converted.</param>
	// <param name="components">An integer array in which to store the unnormalized color/alpha components.</param>
	// <param name="offset">The index into components at which to begin storing normalized components.</param>
	// <returns>Unnormalized color/alpha components.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public final int[] getComponents(Object inData, int[] components, int offset)
	{
		// inData must be an Integer holding a packed pixel. Any other object, including the byte[]
		// and short[] pixels read above, throws ClassCastException.
		return getComponents(((Integer) inData).intValue(), components, offset);
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Returns an array of unnormalized color/alpha components of a pixel.
	// </summary>
	// <param name="pixel">The pixel to be converted.</param>
	// <param name="components">An integer array in which to store the unnormalized color/alpha components.</param>
	// <param name="offset">The offset for destination array.</param>
	// <returns>Unnormalized color/alpha components.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public final int[] getComponents(int pixel, int[] components, int offset)
	{
		if (components == null)
		{
			// A new array is sized offset + 3 so the writes below fit at the requested offset.
			components = new int[offset + numColorComponents];
		}
		for (int i = 0; i < numColorComponents; i++)
		{
			// Unpacks 8-bit components from bits 23-16, 15-8 and 7-0, so pixel 0x123456 gives
			// 0x12, 0x34 and 0x56. Bits above 23 are dropped.
			components[offset + i] = ((pixel >>> componentShifts[i]) & componentMasks[i]);
		}
		return components;
	}
	
	//--------------------------------------------------------------------------------------------------------------------
	// 
	// <summary>
	// Returns the color/alpha components of the pixel in a pixel value as float values
	// </summary>
	// <param name="components">The array of unnormalized color/alpha components.</param>
	// <param name="offset">The offset into components array of the first color/alpha component of this pixel.</param>
	// <param name="normComponents">An array in which to store float values of the normalized color/alpha components.</param>
	// <param name="normOffset">The offset into the normComponents array at which to begin storing the float values of the normalized component</param>
	// <returns>Color/alpha components in a pixel in normalized form.</returns>
	// 
	//--------------------------------------------------------------------------------------------------------------------
	@Override public float[] getNormalizedComponents(int [] components, int offset, float [] normComponents, int normOffset)
	{
		if (this.getColorSpace() == null)
		{
			throw new UnsupportedOperationException("This method is not supported by this color model.");
		}
		
		// At least three components must remain after offset; otherwise this throws
		// IllegalArgumentException.
		if ((components.length - offset) < getNumComponents())
		{
			throw new IllegalArgumentException("Incorrect number of components.  Expecting " + getNumComponents());
		}
		
		if (normComponents == null)
		{
			// The new array includes normOffset leading slots so the writes start at normOffset.
			normComponents = new float[getNumComponents() + normOffset];
		}
		
		// Components are normalized as 8-bit values
		int[] bits = { 8, 8, 8 };
		
		for (int i = 0; i < getNumComponents(); i++)
		{
			// Every component is divided by 255, not by the declared 16-bit size, because
			// getComponents yields 8-bit values. 255 gives 1.0 and 128 gives about 0.502.
			float base = (1 << bits[i]) - 1.0f;
			normComponents[normOffset + i] = components[offset + i] / base;
		}
		
		return normComponents;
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
		// A supplied pixel must be a short[] of at least three elements; a byte[] throws
		// ClassCastException here even though the getters accept one.
		short[] data = (pixel == null) ? (new short[numColorComponents]) : (short[]) pixel;
		// The alpha byte of rgb is discarded because the model has no alpha.
		int red = (rgb >> 16) & 0xFF;
		int green = (rgb >> 8) & 0xFF;
		int blue = rgb & 0xFF;
		// Each 8-bit value is widened by JavaImageHelper.as64BitColorComponent, and only its low
		// 16 bits are stored.
		data[0] = scaleTo16Bit((byte) red);
		data[1] = scaleTo16Bit((byte) green);
		data[2] = scaleTo16Bit((byte) blue);

		return data;
	}
	
	// Scale the red, green or blue color component to 16 bit
	private short scaleTo16Bit(byte color)
	{
		return (short) ((JavaImageHelper.as64BitColorComponent(color)) & 0xFFFF);
	}
	
}
