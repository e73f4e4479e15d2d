package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.jpeg12.Constants;

/**
 Represents an MCU block of quantized DCT coefficients
 with size Constants.maxDepth.
 
 */
public class Block
{
	/**
	 Array of coefficients.
	 ZigZag transformed.
	 
	 */
	private short[] values;

	/**
	 Array of coefficients.
	 ZigZag transformed.
	 
	 */
	public short[] getValues()
	{
		return this.values;
	}

	/**
	 Array of coefficients.
	 ZigZag transformed.
	 
	 */
	public void setValues(short[] value)
	{
		// Stores the given array itself, so later writes by the caller show up in this block.
		this.values = value;
	}

	/**
	 * Returns the backing array, not a copy; writing into it changes the block's coefficients.
	 */
	public short[] getCoefficients()
	{
		return getValues();
	}

	/**
	 Initializes new instance of class.
	 
	 */
	public Block()
	{
		// Every new block starts with all coefficients zero.
		this.values = new short[Constants.maxDepth];
	}

	/**
	 Gets quantized coefficient by index.
	 
	 */
	public short getValue(int index)
	{
		return this.values[index];
	}

	/**
	 Sets quantized coefficient by index.
	 
	 */
	public void setValue(int index, short value)
	{
		this.values[index] = value;
	}
}
