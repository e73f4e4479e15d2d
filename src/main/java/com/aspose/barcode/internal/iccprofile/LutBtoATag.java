/*
 * Reads a multi-element lookup tag whose header gives five offsets from the tag start, each naming
 * an optional element. The elements are output curves, a 12-value matrix, input curves, a colour
 * lookup table and a final curve set. The reader seeks to each present element in that order, so
 * the order of the elements in the data does not matter.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.icc.ProfileReader;

class LutBtoATag extends CurveTagBase
{
	@Override
	public void read(ProfileReader profileReader)
	{
		// The offsets are relative to this position, so it must be taken before the signature is
		// read.
		long start = profileReader.getPosition();
		typeSignature = (int) profileReader.readUInt32();
		checkSignature();
		reserved = profileReader.readUInt32();
		inputCount = profileReader.readByte();
		outputCount = profileReader.readByte();
		profileReader.readUInt16();
		// element offsets relative to the tag start; zero means absent
		long[] offsets = profileReader.readUInt32Array(5);
		// Masking with 0xFFFFFFFF treats each offset as an unsigned 32-bit value before it is
		// added to start.
		if ((offsets[0] & 4294967295L) != 0L)
		{
			profileReader.setPosition(start + (offsets[0] & 4294967295L));
			readCurveArray(ensureOutputCurves(), profileReader);
		}

		if ((offsets[1] & 4294967295L) != 0L)
		{
			profileReader.setPosition(start + (offsets[1] & 4294967295L));
			ensureMatrix(profileReader.readFixed16Array(12));
		}

		if ((offsets[2] & 4294967295L) != 0L)
		{
			profileReader.setPosition(start + (offsets[2] & 4294967295L));
			readCurveArray(ensureInputCurves(), profileReader);
		}

		if ((offsets[3] & 4294967295L) != 0L)
		{
			profileReader.setPosition(start + (offsets[3] & 4294967295L));
			ensureClut((byte) 0, (byte) 0).read(profileReader);
		}

		if ((offsets[4] & 4294967295L) != 0L)
		{
			profileReader.setPosition(start + (offsets[4] & 4294967295L));
			readCurveArray(ensureCurves(), profileReader);
		}

	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1833058592)
		{
			throw new ProfileFormatException();
		}
	}


	private static void readCurveArray(ToneCurve[] curves, ProfileReader profileReader)
	{
		for (byte index = 0; (index & 255) < curves.length; ++index)
		{
			// peek at the signature to pick the curve type
			long position = profileReader.getPosition();
			int signature = (int) profileReader.readUInt32();
			// Restoring the position lets the chosen tag's read consume its own signature. Curves
			// follow one another, each starting where the previous read stopped.
			profileReader.setPosition(position);
			if (signature != 1668641398 && signature != 1885434465)
			{
				throw new NotSupportedException("Only CurveType and ParametricCurveType tags can be here");
			}

			curves[index & 255] = (ToneCurve) (TagBase.create(signature));
			curves[index & 255].read(profileReader);
		}

	}
}
