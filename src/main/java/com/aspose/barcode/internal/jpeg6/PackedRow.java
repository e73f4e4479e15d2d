package com.aspose.barcode.internal.jpeg6;

/**
 Represents one (of 8) packed row in quantization table.
 
 */
public class PackedRow
{
	/**
	 Initializes new instance of class with the flag set.
	 
	 */
	public PackedRow()
	{
		values = new short[8];
		setFlag(true);
	}

	private boolean flag;

	/**
	 Gets the row flag.
	 
	 */
	public boolean getFlag()
	{
		return this.flag;
	}

	/**
	 Sets the row flag.
	 
	 */
	public void setFlag(boolean value)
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
	public short[] getValues()
	{
		return this.values;
	}

	/**
	 Array of row values.
	 
	 */
	public void setValues(short[] value)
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
