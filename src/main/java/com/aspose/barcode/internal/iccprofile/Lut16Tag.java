/*
 * Reads the 16-bit variant of the Lut8Tag layout. Entry counts come from the stream instead of a
 * fixed 256, curve entries are 16-bit, and the lookup table is built with value size 2.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.icc.ProfileReader;

public class Lut16Tag extends Lut8Tag
{
	@Override
	protected int readCount(ProfileReader profileReader)
	{
		return profileReader.readUInt16();
	}


	@Override
	protected float[] readValues(ProfileReader profileReader, int count)
	{
		return profileReader.readUInt16Array(count & '\uffff');
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1835430962)
		{
			throw new ProfileFormatException();
		}
	}


	@Override
	protected byte getInputChannels()
	{
		return 2;
	}


	@Override
	public boolean isExtended()
	{
		return true;
	}
}
