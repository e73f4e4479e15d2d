package com.aspose.barcode.generation;

public enum Code128EncodeMode
{
	/** 
	 Automatic mode
	*/
	AUTO(0),
	/** 
	 Uses the mode A
	*/
	CODE_A(1),
	/** 
	 Uses the mode B
	*/
	CODE_B(2),
	/** 
	 Uses the mode C
	*/
	CODE_C(4),
	/** 
	 Uses the mode AB
	*/
	CODE_AB(3),
	/** 
	 Uses the mode AC
	*/
	CODE_AC(5),
	/** 
	 Uses the mode BC
	*/
	CODE_BC(6);

	/**
	 * The mode values act as bit flags. A=1, B=2 and C=4, and the pairs are sums: AB=3, AC=5,
	 * BC=6.
	 */
	private final int intValue;

	private Code128EncodeMode(int value)
	{
		intValue = value;
	}

	public int getValue()
	{
		return intValue;
	}

	/**
	 Returns the mode with the given value, or AUTO when none matches.
	*/
	public static Code128EncodeMode valueOf(int value)
	{
		for (Code128EncodeMode mode : values())
		{
			if (mode.intValue == value)
			{
				return mode;
			}
		}
		return AUTO;
	}
}
