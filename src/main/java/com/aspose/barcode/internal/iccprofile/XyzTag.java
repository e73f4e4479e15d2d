/*
 * Reads an XYZ tag: the header, checked against xyzType, and three signed fixed-point numbers
 * stored in a CieXyz. getMatrix returns that CieXyz without copying it.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.icc.CieXyz;
import com.aspose.barcode.internal.icc.ProfileReader;

public class XyzTag extends CurveTagBase
{
	private CieXyz matrix = new CieXyz();

	@Override
	public void read(ProfileReader profileReader)
	{
		typeSignature = (int) profileReader.readUInt32();
		checkSignature();
		reserved = profileReader.readUInt32();
		// s15Fixed16 values
		matrix.x = (int) profileReader.readUInt32() / 65536.0F;
		// The cast to int restores the sign before dividing by 65536, so 98304 becomes 1.5 and a
		// raw 0xFFFF0000 becomes -1.0.
		matrix.y = (int) profileReader.readUInt32() / 65536.0F;
		matrix.z = (int) profileReader.readUInt32() / 65536.0F;
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1482250784)
		{
			throw new ProfileFormatException();
		}
	}


	public final CieXyz getMatrix()
	{
		return matrix;
	}
}
