/*
 * A four-byte RGB colour record. Only R, G and B are read from the source colour, so alpha is not
 * stored and the fourth byte stays 0.
 */
package com.aspose.barcode.internal.emf3;

public class ColorRecord extends BaseRecord
{
	public byte red;
	public byte green;
	public byte blue;
	public byte reserved = 0;

	public ColorRecord()
	{
	}

	ColorRecord(byte r, byte g, byte b)
	{
		this.red = r;
		this.green = g;
		this.blue = b;
	}

	/**
	 * The bytes are taken from getR, getG and getB as they are, with no conversion.
	 */
	public ColorRecord(com.aspose.barcode.internal.drawing3.ArgbColor color)
	{
		red = color.getR();
		green = color.getG();
		blue = color.getB();
	}
	
	@Override
	public int byteSize()
	{
		return 4;
	}
}
