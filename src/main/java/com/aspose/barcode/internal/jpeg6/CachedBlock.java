package com.aspose.barcode.internal.jpeg6;

/**
 Represents a cached coefficient block, stored packed when the flag is set.
 
 */
public class CachedBlock
{
	/**
	 Initializes new instance of class with the flag set.
	 
	 */
	public CachedBlock()
	{
		// Starts with eight values and the flag set; setData can swap in an array of another
		// length.
		values = new short[8];
		setOffset(true);
	}

	private boolean flag;

	/**
	 Gets the row flag.
	 
	 */
	public boolean isOffset()
	{
		return this.flag;
	}

	/**
	 Sets the row flag.
	 
	 */
	public void setOffset(boolean value)
	{
		this.flag = value;
	}

	/**
	 Array of row values.
	 
	 */
	private short[] values;

	/**
	 Array of row values.
	 
	 */
	public short[] getData()
	{
		// Returns the array itself, so writes through it change this block.
		return this.values;
	}

	/**
	 Array of row values.
	 
	 */
	public void setData(short[] value)
	{
		this.values = value;
	}

	/**
	 Gets value.
	 
	 */
	public short getValue(int index)
	{
		return values[index];
	}

	/**
	 Sets value.
	 
	 */
	public void setValue(int index, short value)
	{
		values[index] = value;
	}
}
