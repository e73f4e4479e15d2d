package com.aspose.barcode.internal.bitfield;

/**
 * A BitWord view that adds no members to the state it inherits.
 */
public class PlainRecord extends AbstractSegment
{
	public PlainRecord(BitWord bits)
	{
		super(bits);
	}
}
