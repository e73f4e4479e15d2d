package com.aspose.barcode.internal.drawing5;

import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;

/** 
 Represents the cyan, yellow, magenta, and key (black) (CMYK) color model.
 An CMYK color is made up of four color values in the range 0-255—the cyan, magenta, yellow, and black components.
 CMYK color model is used in color printing.
*/
public class CmykColor extends BaseRecord
{
	/**
	 * Set to 0 by the value constructors but still compared by equals and copied by copyTo.
	 */
	private int reserved;

	/** 
	 Gets a component of an CMYK color. 
	 Indicates the intensity of cyan.
	 The higher the cyan value, the brighter the cyan. 
	*/
	private byte cyan;

	/** 
	 Gets a component of an CMYK color. 
	 Indicates the intensity of magenta.
	 The higher the magenta value, the brighter the magenta. 
	*/
	private byte magenta;

	/** 
	 Gets a component of an CMYK color. 
	 Indicates the intensity of yellow.
	 The higher the yellow value, the brighter the yellow. 
	*/
	private byte yellow;

	/** 
	 Gets a component of an CMYK color. 
	 Indicates the intensity of black.
	 The higher the black value, the brighter the black. 
	*/
	private byte black;

	public CmykColor()
	{
	}

	public byte getCyan()
	{
		return cyan;
	}

	public void setCyan(byte value)
	{
		cyan = value;
	}

	public byte getMagenta()
	{
		return magenta;
	}

	public void setMagenta(byte value)
	{
		magenta = value;
	}

	public byte getYellow()
	{
		return yellow;
	}

	public void setYellow(byte value)
	{
		yellow = value;
	}

	public byte getBlack()
	{
		return black;
	}

	public void setBlack(byte value)
	{
		black = value;
	}

	/** 
	 Initializes a new instance of the {@link CmykColor} class with the specified CMYK values.
	 
	 @param cyan Integer value in the range 0-255.
	 @param magenta Integer value in the range 0-255.
	 @param yellow Integer value in the range 0-255.
	 @param black Integer value in the range 0-255.
	*/
	public CmykColor(int cyan, int magenta, int yellow, int black)
	{
		// Every component must lie in 0..255; each is stored in a signed byte, so read it with &
		// 0xFF to get the unsigned value.
		if (cyan < 0 || cyan > 255 || magenta < 0 || magenta > 255 || yellow < 0 || yellow > 255 || black < 0 || black > 255)
		{
			throw new ArgumentException(StringUtil.format("All values should be greater than or equal to 0 and less than or equal to 255."));
		}

		this.reserved = 0;
		this.cyan = (byte)cyan;
		this.magenta = (byte)magenta;
		this.yellow = (byte)yellow;
		this.black = (byte)black;
	}

	/** 
	 Initializes a new instance of the {@link CmykColor} class with the specified RGB values.
	 
	 @param red Integer value in the range 0-255.
	 @param green Integer value in the range 0-255.
	 @param blue Integer value in the range 0-255.
	*/
	public CmykColor(int red, int green, int blue)
	{
		if (red < 0 || red > 255 || green < 0 || green > 255 || blue < 0 || blue > 255)
		{
			throw new ArgumentException(StringUtil.format("Value of \'{0}\' is not valid. The value should be greater than or equal to 0 and less than or equal to 255.", BitUtil.boxInt(red)));
		}

		this.reserved = 0;
		// Black is 255 minus the largest RGB channel: RGB (255,128,0) gives K=0, C=0, M=127
		// (rounding 127.0), Y=255.
		this.black = toByte(255 - MathUtil.max(red, MathUtil.max(green, blue)));
		// Pure black gives K=255, and the 255f divisor becomes 0: 0/0 is NaN, which toByte maps
		// through rounding rather than throwing.
		cyan = toByte(255 * (255 - red - (this.black & 0xFF)) / (255f - (this.black & 0xFF)));
		magenta = toByte(255 * (255 - green - (this.black & 0xFF)) / (255f - (this.black & 0xFF)));
		yellow = toByte(255 * (255 - blue - (this.black & 0xFF)) / (255f - (this.black & 0xFF)));
	}

	public CmykColor(ArgbColor color)
	{
		// Alpha is dropped; only RGB is converted.
		this(color.getRed() & 0xFF, color.getGreen() & 0xFF, color.getBlue() & 0xFF);
	}

	public ArgbColor toRgb()
	{
		// Each channel is (255 - ink) * (255 - K) / 255, rounded and clamped: C=0, K=0 gives 255.
		return ArgbColor.fromRgb(((int)toByte((255 - (cyan & 0xFF)) * (255 - (black & 0xFF)) / 255f) & 0xff), ((int)toByte((255 - (magenta & 0xFF)) * (255 - (black & 0xFF)) / 255f) & 0xff), ((int)toByte((255 - (yellow & 0xFF)) * (255 - (black & 0xFF)) / 255f) & 0xff));
	}

	/**
	 * Rounds, then clamps to 0..255 so results outside the range never wrap when cast to a byte.
	 */
	private static byte toByte(float value)
	{
		int intValue = MathUtil.round(value);
		if (intValue < 0)
		{
			return 0;
		}
		else if (intValue > 255)
		{
			return (byte) 255;
		}

		return (byte)intValue;
	}

	/** 
	 Copy attributes for your object to parameter.
	 
	 @param dest parameter for copy.
	*/
	public void copyTo(CmykColor dest)
	{
		dest.reserved = reserved;
		dest.cyan = cyan;
		dest.magenta = magenta;
		dest.yellow = yellow;
		dest.black = black;
	}

	public CmykColor copy()
	{
		CmykColor dest = new CmykColor();
		this.copyTo(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return this.copy();
	}

	/** 
	 Check argument for equals
	 
	 @param value Reference argument
	 @return True - if argumwent equal this
	*/
	private boolean equals(CmykColor value)
	{
		// Compares reserved as well as the four components.
		return value.reserved == reserved && value.cyan == cyan && value.magenta == magenta && value.yellow == yellow && value.black == black;
	}

	/** 
	 Check obj for equals
	 
	 @param obj Reference argument
	 @return True - if argumwent equal this
	*/
	@Override 
	public boolean equals(Object obj)
	{
		if (TypeUtils.isSameReference(null, obj))
		{
			return false;
		}
		else if (TypeUtils.isSameReference(this, obj))
		{
			return true;
		}
		else if (!(obj instanceof CmykColor))
		{
			return false;
		}

		return this.equals((CmykColor)obj);
	}

	/** 
	 Check arguments for equals
	 
	 @param lhd Reference argument
	 @param rhd Reference argument
	 @return True- if arguments equal, false elsewhere.
	*/
	public static boolean equal(CmykColor lhd, CmykColor rhd)
	{
		// Throws when lhd is null; a null rhd gives false.
		return lhd.equals(rhd);
	}

	@Override
	public Object Clone()
	{
		return this.copy();
	}

	@Override
	public void CloneTo(Object objDest)
	{
		this.copyTo((CmykColor)objDest);
	}
}
