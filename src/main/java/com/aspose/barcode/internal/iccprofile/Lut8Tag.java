/*
 * Reads an 8-bit lookup-table tag in a fixed order: header, channel counts, grid points, a skipped
 * padding byte, nine fixed-point matrix values, two entry counts, a first curve set, the lookup
 * table and a second curve set. Subclasses change the count reader, the value reader, the
 * signature and the table's value size.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.icc.ProfileReader;

public class Lut8Tag extends CurveTagBase
{
	private float[] matrix;


	@Override
	public void read(ProfileReader profileReader)
	{
		typeSignature = (int) profileReader.readUInt32();
		checkSignature();
		reserved = profileReader.readUInt32();
		inputCount = profileReader.readByte();
		outputCount = profileReader.readByte();
		byte gridPoints = profileReader.readByte();
		profileReader.readByte();
		// The matrix stays a raw array until setRange passes it to ensureMatrix.
		matrix = profileReader.readFixed16Array(9);
		int inputEntries = readCount(profileReader);
		int outputEntries = readCount(profileReader);
		readCurves((ensureOutputCurves()), profileReader, inputEntries);
		ensureClut(gridPoints, getInputChannels()).readTable(profileReader);
		readCurves(ensureCurves(), profileReader, outputEntries);
	}


	@Override
	public void setRange(long start, long end)
	{
		ensureMatrix(matrix);
		super.setRange(start, end);
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1835430961)
		{
			throw new ProfileFormatException();
		}
	}


	protected int readCount(ProfileReader profileReader)
	{
		// This variant always uses 256 entries per curve and reads no count from the stream.
		return 256;
	}


	protected float[] readValues(ProfileReader profileReader, int count)
	{
		return profileReader.readUInt8Array(count & '\uffff');
	}


	private void readCurves(ToneCurve[] curves, ProfileReader profileReader, int count)
	{
		for (byte index = 0; (index & 255) < curves.length; ++index)
		{
			// Curves here carry no header of their own, so each CurveTag gets its entries through
			// setTable rather than read.
			curves[index & 255] = (ToneCurve) (TagBase.create(1668641398));
			curves[index & 255].setTable(readValues(profileReader, count));
		}

	}


	protected byte getInputChannels()
	{
		return 1;
	}
}
