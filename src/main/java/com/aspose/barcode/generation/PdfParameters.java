package com.aspose.barcode.generation;

import com.aspose.barcode.internal.arrays.BooleanConverter;

/** 
 Contains output parameters for barcode writing into PDF document.
 {@link #getCMYKBarColor()}, {@link #getCMYKBackColor()}, {@link #getCMYKCodetextColor()} parameters allow
 to specify CMYK colors for barcode elements.
 {@link #isTextAsPath()} parameter allows to write text elements as path objects
 in PDF document
 
 */
public class PdfParameters
{
	private CMYKColor barColor;
	/** Gets the CMYK color of bars.
	 
	 @return The color.*/
	 
	public CMYKColor getCMYKBarColor() {
		return barColor;
	}
	
	/** Sets the CMYK color of bars.
	 
	 @param value The color.*/
	 
	public void setCMYKBarColor(CMYKColor value)
	{
		barColor = value;
	}

	private CMYKColor backColor;
	/** Gets the CMYK color of the area beyond the barcode.
	 
	 @return The color.*/
	 
	public CMYKColor getCMYKBackColor() {
		return backColor;
	}
	
	/** Sets the CMYK color of the area beyond the barcode.
	 
	 @param value The color.*/
	 
	public void setCMYKBackColor(CMYKColor value)
	{
		backColor = value;
	}

	private CMYKColor codetextColor;
	/** Gets the CMYK color of the codetext.
	 
	 @return The color.*/
	 
	public CMYKColor getCMYKCodetextColor() {
		return codetextColor;
	}
	/** Sets the CMYK color of the codetext.
	 
	 @param value The color.*/
	 
	public void setCMYKCodetextColor(CMYKColor value)
	{
		codetextColor = value;
	}

	private CMYKColor captionAboveColor;
	/**  Gets the CMYK color of the caption above the barcode.

	 @return The color.*/
	public CMYKColor getCMYKCaptionAboveColor() {
		return captionAboveColor;
	}
	/** Sets the CMYK color of the caption above the barcode.
	 
	 @param value The color.*/
	 
	public void setCMYKCaptionAboveColor(CMYKColor value)
	{
		captionAboveColor = value;
	}

	private CMYKColor captionBelowColor;
	/** Gets the CMYK color of the caption below the barcode.
	 
	 @return The color.*/
	 
	public CMYKColor getCMYKCaptionBelowColor() {
		return captionBelowColor;
	}
	/** Sets the CMYK color of the caption below the barcode.
	 
	 @param value The color.*/
	 
	public void setCMYKCaptionBelowColor(CMYKColor value)
	{
		captionBelowColor = value;
	}

	private boolean textAsPath;
	/** Gets the value indicating whether set to write text elements as path objects in PDF document.
	 
	 @return The value of the parameter.*/
	 
	public boolean isTextAsPath() {
		return textAsPath;
	}
	
	/** Sets the value indicating whether set to write text elements as path objects in PDF document.
	 
	 @param value The value of the parameter.*/
	 
	public void setTextAsPath(boolean value)
	{
		textAsPath = value;
	}

	PdfParameters()
	{
		// All CMYK colors start as null, and calculateHash skips null colors.
		setCMYKBarColor(null);
		setCMYKBackColor(null);
		setCMYKCodetextColor(null);
		setCMYKCaptionAboveColor(null);
		setCMYKCaptionBelowColor(null);
		setTextAsPath(false);
	}

	/** Calculates hash for current PdfParameters
	 @return Current hash value for PdfParameters*/
	int calculateHash()
	{
		int hash = 495828517;
		// Each non-null color is folded in with this multiplier, which differs from the other
		// parameter classes; a null color leaves the hash unchanged instead of adding a zero.
		if (getCMYKBarColor() != null)
		{
			hash = hash * -823337729 + getCMYKBarColor().hashCode();
		}
		if (getCMYKBackColor() != null)
		{
			hash = hash * -823337729 + getCMYKBackColor().hashCode();
		}
		if (getCMYKCodetextColor() != null)
		{
			hash = hash * -823337729 + getCMYKCodetextColor().hashCode();
		}
		if (getCMYKCaptionAboveColor() != null)
		{
			hash = hash * -823337729 + getCMYKCaptionAboveColor().hashCode();
		}
		if (getCMYKCaptionBelowColor() != null)
		{
			hash = hash * -823337729 + getCMYKCaptionBelowColor().hashCode();
		}
		// This repeats the caption-below step above, so that color is mixed in twice; removing
		// either block changes every hash value.
		if (getCMYKCaptionBelowColor() != null)
		{
			hash = hash * -823337729 + getCMYKCaptionBelowColor().hashCode();
		}
		// The flag is always folded in, whether or not any color is set.
		hash = hash * -823337729 + BooleanConverter.getHashCode(this.isTextAsPath());
		return hash;
	}
}
