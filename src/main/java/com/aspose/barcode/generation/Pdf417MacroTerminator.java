package com.aspose.barcode.generation;

/** 
 Specifies the PDF417 Macro Terminator mode.

 */
public enum Pdf417MacroTerminator
{
	/**
	Automatic detection of the type of PDF417 Macro that the barcode should use.
	*/
	AUTO(0) ,
	
	/**
	PDF417 Macro without terminator.
	*/
	NONE(1) ,
	
	/**
	PDF417 Macro with terminator.
	*/
	SET(2 );
	
	/**
	 * AUTO is 0 and is the default given by Pdf417Parameters.
	 */
	private final int intValue;
	
	private Pdf417MacroTerminator(int value)
	{
		intValue = value;
	}
	
	/**
	 @return The numeric value of the mode.
	*/
	public int getValue()
	{
		return intValue;
	}
}
