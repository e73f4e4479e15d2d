package com.aspose.barcode.internal.emf3;

public class NibbleRecord extends BaseRecord
{
	public byte packedNibbles = 0;

	public NibbleRecord()
	{
	}

	/**
	 * Only the low four bits of upper survive the byte cast; lower is ORed in without masking, so
	 * it should fit in four bits.
	 */
	public NibbleRecord(byte upper, byte lower)
	{
		// upper is shifted into the high four bits
		this.packedNibbles = (byte) (lower & 0xff | (upper & 0xff) << 4);
	}
	
	@Override
	public int byteSize()
	{
		return 1;
	}
}
