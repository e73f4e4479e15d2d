package com.aspose.barcode.internal.jpeg11;

public class BitMath
{
	/** Gets the number of bits in this type. */
	public static final int WIDTH = 32;
	
	/**
	 * Gets a value with all bits set to 1 if the input is negative and all bits set to 0 if
	 * the input is non-negative.
	 * @param x The input.
	 * @return -1 if the input is negative, otherwise 0.
	 */
	public static int signMask(int x)
	{
		// The arithmetic shift by 31 copies the sign bit into every bit.
		return x >> ( WIDTH - 1 );
	}
	
	/**
	 * Gets -1 if the input is negative and 1 if the input is non-negative.
	 * @param x The input.
	 * @return -1 if the input is negative, otherwise 1.
	 */
	public static int signOrOne(int x)
	{
		// ORing in 1 turns 0 into 1 and leaves -1 unchanged, so zero counts as non-negative.
		return ( x >> ( WIDTH - 1 ) ) | 1;
	}

}
