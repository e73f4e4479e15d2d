package com.aspose.barcode.generation;

/** 
 Specifies the format of the patch code page

 */
public enum PatchFormat
{
	/**
	Only the patch code.
	*/
	PATCH_ONLY(0) ,
	
	/**
	The size of the A4 page, in portrait mode.
	*/
	A4(1 ) ,
	
	/**
	The size of the A4 page, in landscape mode.
	*/
	A4_LANDSCAPE(2 ) ,
	
	/**
	The size of the US letter page, in portrait mode.
	*/
	US_LETTER(3 ) ,
	
	/**
	The size of the US letter page, in landscape mode.
	*/
	US_LETTER_LANDSCAPE(4 );
	
	/**
	 * These numbers are fixed per member and are what calculateHash mixes in, so they must not be
	 * renumbered.
	 */
	private final int intValue;
	
	private PatchFormat(int value)
	{
		intValue = value;
	}
	
	/**
	 @return The numeric value of the format.
	*/
	public int getValue()
	{
		return intValue;
	}
}
