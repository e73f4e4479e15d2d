package com.aspose.barcode.internal.jpeg6;

/**
 Represents an image segment with its data.
 
 */
public class Segment
{
	/**
	 Defines the data length of the segment.
	 
	 */
	private int length;

	/**
	 Defines the data length of the segment.
	 
	 */
	public int getLength()
	{
		return this.length;
	}

	/**
	 Defines the data length of the segment.
	 
	 */
	public void setLength(int value)
	{
		// Not tied to data.length; each is set on its own.
		this.length = value;
	}

	/**
	 Array of segment data.
	 
	 */
	private byte[] data;

	/**
	 Array of segment data.
	 
	 */
	public byte[] getData()
	{
		return this.data;
	}

	/**
	 Array of segment data.
	 
	 */
	public void setData(byte[] value)
	{
		this.data = value;
	}
}
