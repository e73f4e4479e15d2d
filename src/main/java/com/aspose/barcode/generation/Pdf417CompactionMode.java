package com.aspose.barcode.generation;

/** 
 Compaction modes.
 */
public enum Pdf417CompactionMode
{
	/**
	Automatic detection of the type of compaction that the barcode should use.
	*/
	AUTO(0) ,
	
	/**
	Emphasize on text parts.
	*/
	@Deprecated
	TEXT(1 ) ,
	
	/**
	Emphasize on numeric parts.
	*/
	@Deprecated
	NUMERIC(2 ) ,
	
	/**
	Emphasize on binary parts.
	*/
	@Deprecated
	BINARY(3 );
	
	private final int intValue;
	
	private Pdf417CompactionMode(int value)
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
	
	/**
	 @param value The numeric value.
	 @return The mode with the given value.
	 @throws IllegalArgumentException If no mode has the given value.
	*/
    public static Pdf417CompactionMode valueOf(int value)
	{
    	// This is a linear search over all members; with four modes the cost is trivial.
    	for(Pdf417CompactionMode mode : Pdf417CompactionMode.values())
    	{
    		if(mode.getValue() == value)
    		{
    			return mode;
    		}
    	}
		
		// Any number with no matching mode fails here; nothing falls back to AUTO.
		throw new IllegalArgumentException();
	}
}
