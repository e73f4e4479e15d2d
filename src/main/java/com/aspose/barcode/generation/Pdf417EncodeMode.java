package com.aspose.barcode.generation;

/** 
 Encodation modes.
*/
public enum Pdf417EncodeMode
{
	/**
	 The barcode switches between compaction modes automatically.
	 */
	AUTO(0) ,

	/**
	 The barcode switches to the binary data only.
	 */
	BINARY(1) ,
	
	/**
	 ECI encodation mode.
	 */
	ECI(2),
	
	/**
	 Extended encodation mode.
	 */
	EXTENDED(3);
	
	private final int intValue;

	private Pdf417EncodeMode(int value)
	{
		intValue = value;
	}

	/**
	 @return The value.
	*/
	public int getValue()
	{
		return intValue;
	}

	/**
	 @param value The value.
	 @return The appropriate enum member.
	*/
	public static Pdf417EncodeMode fromValue(int value)
	{
		// This looks up a mode by its number, for example 2 gives ECI.
		for(Pdf417EncodeMode mode : Pdf417EncodeMode.values())
		{
			if(mode.getValue() == value)
			{
				return mode;
			}
		}

		// Unknown numbers throw rather than returning null.
		throw new IllegalArgumentException();

	}
}
