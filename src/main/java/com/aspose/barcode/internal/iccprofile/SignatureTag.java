/*
 * Reads a signature tag: the header, checked against signatureType, followed by four raw bytes
 * kept in data.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.icc.ProfileReader;

class SignatureTag extends TagBase
{
	private byte[] data;


	@Override
	public void read(ProfileReader profileReader)
	{
		typeSignature = (int) profileReader.readUInt32();
		checkSignature();
		reserved = profileReader.readUInt32();
		// Exactly four bytes are read after the header.
		data = profileReader.readBytes(4);
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1936287520)
		{
			throw new ProfileFormatException();
		}
	}
}
