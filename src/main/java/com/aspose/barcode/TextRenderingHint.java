package com.aspose.barcode;

/** 
 Specifies the quality of text rendering.
 
*/
public enum TextRenderingHint
{
	/** 
	 Each character is drawn using its glyph bitmap, with hinting. Better quality due to hinting but results in a fuzzy appearance if the text is rotated or skewed.
	 
	*/
	SYSTEM_DAFAULT(0),
	/** 
	 Each character is drawn using its glyph bitmap, with hinting and with one bit per pixel. Using a 1-bit-per-pixel bitmap (monochrome bitmap), you can get hinting that is optimized for black-and-white rendering.
	 
	*/
	SINGLE_BIIT_PER_PIXEL_GRID_FIT(1),
	/** 
	 Each character is drawn using its glyph bitmap, without hinting and with one bit per pixel. Results in fuzzy characters if the text is rotated or skewed.
	 
	*/
	SINGLE_BIT_PER_PIXEL(2),
	/** 
	 Each character is drawn using its anti-aliased glyph bitmap with hinting. Usually results in a fuzzier text than System_DAFAULT since less hinting is applied.
	 
	*/
	ANTI_ALIAS_GRID_FIT(3),
	/** 
	 Each character is drawn using its anti- aliased glyph bitmap without hinting. Better quality because of the use of smoothing but might result in fuzzy characters because of the lack of hinting.
	 
	*/
	ANTI_ALIAS(4),
	/** 
	 Each character is drawn using its color glyph bitmap with ClearType (on LCD) rendering.
	 
	*/
	CLEAR_TYPE_GRID_FIT(5);

	TextRenderingHint(int value)
	{
		this.value = value;
	}

	/** 
	 Numeric value of the enumeration member.
	 
	*/
	private int value;
	public int getValue()
	{
		return value;
	}


}
