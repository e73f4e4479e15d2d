/*
 * Reads an ICC curve tag and evaluates it as a tone curve. The tag is a header, then a count, then
 * that many 16-bit entries. An empty table passes the input through. One entry is a gamma
 * exponent. Two or more entries form a sampled curve, and evaluate interpolates linearly between
 * them. isIdentity applies the same three cases to decide whether the curve leaves values
 * unchanged.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.icc2.IccMath;
import com.aspose.barcode.internal.icc2.ProfileFormatException;
import com.aspose.barcode.internal.icc.ProfileReader;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Arrays;

public class CurveTag extends ToneCurve
{
	@Override
	public void read(ProfileReader profileReader)
	{
		typeSignature = (int) profileReader.readUInt32();
		checkSignature();
		reserved = profileReader.readUInt32();
		// The unsigned count is cast to int, so a count above Integer.MAX_VALUE turns negative and
		// readEntries rejects it with ProfileFormatException.
		int size = (int) profileReader.readUInt32();
		table = readEntries(profileReader, size);
	}


	// reads the entries in blocks so that storage only grows with data actually present
	private static float[] readEntries(ProfileReader profileReader, int count)
	{
		if (count < 0)
		{
			throw new ProfileFormatException();
		}

		final int blockSize = 4096;
		float[] result = new float[Math.min(count, blockSize)];
		int filled = 0;
		while (filled < count)
		{
			int chunk = Math.min(count - filled, blockSize);
			float[] part = profileReader.readUInt16Array(chunk);
			if (result.length < filled + chunk)
			{
				// The doubled size is computed in long so it cannot overflow int, and it is capped
				// at count. For count 10000 the array grows from 4096 to 8192 and then to 10000.
				int grown = (int) Math.min((long) count, Math.max((long) filled + chunk, (long) result.length * 2L));
				result = Arrays.copyOf(result, grown);
			}

			System.arraycopy(part, 0, result, filled, chunk);
			filled += chunk;
		}

		return result;
	}


	@Override
	public float evaluate(float value)
	{
		value = (IccMath.clampUnit(value));
		if (table.length == 0)
		{
			return value;
		}
		else if (table.length == 1)
		{
			// a single entry holds a gamma exponent
			return (float) MathUtil.pow(value, (float) ((double) table[0] * 65535.0D / 256.0D));
		}
		else
		{
			// linear interpolation between neighbouring table entries
			int lastIndex = table.length - 1;
			// With five entries and value 0.6 the scaled position is 2.4. For index 2 the fraction
			// is 0.4, so the result is table[2] plus 0.4 of the step to table[3].
			int index = BitUtil.castToInt32(value * (float) lastIndex, 13);
			if (index != lastIndex)
			{
				float fraction = value * (float) lastIndex - (float) index;
				float result = table[index] + (table[index + 1] - (table[index])) * fraction;
				if (result > 1.0F)
				{
					result = 1.0F;
				}

				return result;
			}
			else
			{
				// Reached when the scaled position lands on the last entry, for example value 1.0,
				// where table[index + 1] would be out of range.
				return table[index];
			}
		}
	}


	@Override
	public boolean isIdentity()
	{
		if (getTable().length == 0)
		{
			return true;
		}
		else if (getTable().length == 1)
		{
			// The single entry is scaled the same way evaluate scales its exponent, so an entry of
			// 256/65535 gives exponent 1.0.
			return IccMath.isNearOne(table[0] * 65535.0F / 256.0F);
		}
		else
		{
			int lastIndex = table.length - 1;
			for (int index = 0; index < table.length; ++index)
			{
				// Every entry must lie within 1e-7 of index/lastIndex, so only a straight ramp
				// from 0 to 1 counts, such as 0, 0.5, 1 for three entries.
				if (MathUtil.abs(table[index] - (float) index / lastIndex) > 1.0E-7F)
				{
					return false;
				}
			}

			return true;
		}
	}


	@Override
	protected void checkSignature()
	{
		if (typeSignature != 1668641398)
		{
			throw new ProfileFormatException();
		}
	}
}
