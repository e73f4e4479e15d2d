/*
 * Reads a fixed-point array tag of exactly nine values after the header. Before read, getValues
 * returns nine zeros. It returns the stored array itself, so changes a caller makes to it affect
 * this tag.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.icc.ProfileReader;

public class S15Fixed16ArrayTag extends TagBase
{
	private byte[] unusedBytes;

	private float[] values = new float[9];

	@Override
	public void read(ProfileReader profileReader)
	{
		typeSignature = (int) profileReader.readUInt32();
		checkSignature();
		reserved = profileReader.readUInt32();
		values = profileReader.readFixed16Array(9);
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1936077618)
		{
			throw new ProfileFormatException();
		}
	}


	public final float[] getValues()
	{
		return values;
	}
}
