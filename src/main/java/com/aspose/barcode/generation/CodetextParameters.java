package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;

import java.awt.Color;

/**
 Parameters of the encoded text.
*/
public class CodetextParameters
{

	private String twoDDisplayText;
	private FontMode fontMode = FontMode.AUTO;
	private FontUnit font;
	private Unit space;
	private TextAlignment alignment = TextAlignment.CENTER;
	/**
	 * Both colors start as opaque black. The constructor overrides only the text color.
	 */
	private Color color = new Color(0);
	/**
	 * The CMYK colors stay null until set, and neither is part of the hash.
	 */
	private CMYKColor cmykColor;
	private Color backgroundColor = new Color(0);
	private CMYKColor backgroundCmykColor;
	private CodeLocation location = CodeLocation.BELOW;
	private boolean noWrap;

	public CodetextParameters()
	{
		setAlignment(TextAlignment.CENTER);
		// The defaults go through the setters. The gap is 2 points, and the Arial font is 5 points
		// at 96 dpi.
		setSpace(new Unit(2f, GraphicsUnit.POINT));
		setColor(java.awt.Color.BLACK);
		setLocation(CodeLocation.BELOW);
		setFontMode(FontMode.AUTO);
		// Starts as an empty string, not null.
		setTwoDDisplayText("");
		setNoWrap(false);
		setFont(new FontUnit("Arial", 5f, GraphicsUnit.POINT, 96f, 0));
	}

	/**
	 Specifies text intended for display.
	 Applies to 2D symbologies.
	*/
	public String getTwoDDisplayText()
	{
		return this.twoDDisplayText;
	}

	public void setTwoDDisplayText(String value)
	{


			this.twoDDisplayText = value;
	  }

	/**
	 Determines how to draw the symbology encoded text.
	*/
	public FontMode getFontMode()
	{
		return this.fontMode;
	}

	public void setFontMode(FontMode value)
	{
		this.fontMode = value;
	}

	/**
	 Gets the
	 <see cref="T:Aspose.BarCode.Generation.FontUnit" />
	 of the encoded text.
	*/
	public FontUnit getFont()
	{
		return this.font;
	}

	public void setFont(FontUnit value)
	{
		this.font = value;
  }

	/**
	 Gets or sets the space between symbol image and the encoded text.
	*/
	public Unit getSpace()
	{
		return this.space;
	}

	public void setSpace(Unit value)
	{
		this.space = value;
	}

	 /** 
	 Gets or sets text alignment of the encoded text.
	*/
	  public TextAlignment getAlignment()
	{
		return this.alignment;
	}

	public void setAlignment(TextAlignment value)
	{
		this.alignment = value;
	}

	/** 
	 Gets the color of the encoded text.
	*/
	public Color getColor()
	{
		// A copy with alpha kept, so a transparent color stays transparent.
		return new Color(color.getRGB(), true);
	}

	public void setColor(Color color)
	{
		// Stores a copy with alpha kept, and a null color throws.
		this.color = new Color(color.getRGB(), true);
	}

	CMYKColor getCmykColor()
	{
		return this.cmykColor;
	}

	void setCmykColor(CMYKColor value)
	{
		this.cmykColor = value;
	}

	/** 
	 Gets the color of the text background.
	*/
	Color getBackgroundColor()
	{
		return new Color(this.backgroundColor.getRGB(), true);
	}
	void setBackgroundColor(Color color)
	{
		this.backgroundColor = new Color(color.getRGB(), true);
	}

	CMYKColor getBackgroundCmykColor()
	{
		return this.backgroundCmykColor;
	}

	void setBackgroundCmykColor(CMYKColor value)
	{
		this.backgroundCmykColor = value;
	}

	/**
	 Gets or sets the code location.
	*/
	public CodeLocation getLocation()
	{
		return this.location;
	}

	public void setLocation(CodeLocation value)
	{
		this.location = value;
	}

	/** 
	 Specify if wrapping is available. If it is true, wrapping will be disabled.
	*/
	public boolean getNoWrap()
	{
		return this.noWrap;
	}

	public void setNoWrap(boolean value)
	{
	    this.noWrap = value;
	}

	String getDisplayText()
	{
		return this.displayText;
	}

	void setDisplayText(String displayText)
	{
		this.displayText = displayText;
	}

	/**
	 * Kept apart from twoDDisplayText. It appears in neither the hash nor toString.
	 */
	private String displayText;
	/**
	 общая функция для получения hash значения всех свойств класса
	*/
	int getStateHash3()
	{
		// Covers font mode, font, space, alignment, color, background color, location and noWrap.
		// It excludes the display texts and CMYK colors. Font and space must be non-null.
		return (((((((-1431625715 * -1521134295 + this.getFontMode().hashCode()) * -1521134295 + this.getFont().getStateHash()) * -1521134295 + this.getSpace().hashCode()) * -1521134295 + this.getAlignment().hashCode()) * -1521134295 + this.getColor().hashCode()) * -1521134295 +
				this.getBackgroundColor().hashCode()) * -1521134295 + this.getLocation().hashCode()) * -1521134295 + BooleanConverter.toInt(this.getNoWrap());
	}

	public String toString()
	{
		// Shows only font mode, font, color and alignment.
		return StringUtil.format("{0}; {1}; {2}; {3}", new Object[]{BitUtil.toText(this.getFontMode()), this.getFont().toString(), BitUtil.toText(this.getColor()), BitUtil.toText(this.getAlignment())});
	}
}
