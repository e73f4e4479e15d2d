/*
 * Converts 64-entry coefficient arrays to and from an 8-entry form that keeps every eighth value,
 * and trims or zero-pads short arrays. Each method first throws on a null input. packRow and
 * unpackRow hand back their array through slot 0 of a one-element array and return true on
 * success.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.errors2.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

/**
 Helpers for packing, unpacking, trimming and padding coefficient arrays.
 
 */
public class DecodeContext
{

	public static boolean packRow(short[] data, short[][] packedDataArgRef)
	{

		short[] packedData = packedDataArgRef[0];
		// The slot's incoming value is dropped, so an early false leaves null in it.
		packedDataArgRef[0] = null;
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}
		if (data.length != 64)
		{
			return false;
		}
		packedData = new short[8];
		// The slot is filled before the loop, so a false return from the loop still leaves a
		// partly filled array there; callers must check the boolean.
		packedDataArgRef[0] = packedData;
		for (int i = 0; i < 64; i++)
		{
			// Keeps indices 0, 8, …, 56; for example data[16] goes to packedData[2]. Any other
			// nonzero entry rejects the row.
			if (i % 8 == 0)
			{
				packedData[i/ 8] = data[i];
			}
			else
			{
				if (data[i] != 0)
				{
					return false;
				}
			}
		}
		return true;
	}

	public static boolean unpackRow(short[] packedData, short[][] dataArgRef)
	{

		short[] data = dataArgRef[0];
		dataArgRef[0] = null;
		if (packedData == null)
		{
			throw new ArgumentNullException("packedData");
		}
		if (packedData.length != 8)
		{
			return false;
		}
		// The other 56 entries stay zero, which mirrors what packRow requires.
		data = new short[64];
		for (int i = 0; i < 8; i++)
		{
			data[i * 8] = packedData[i];
		}
		dataArgRef[0] = data;
		return true;
	}

	public static short[] trimTrailingZeros(short[] data)
	{
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}
		short[] trimmedData = new short[0];
		// Arrays of length 0 or 1 come back as a same-length copy.
		if (data.length < 2)
		{
			if (data.length == 1)
			{
				trimmedData = new short[1];
				trimmedData[0] = data[0];
			}
			return trimmedData;
		}
		int count = 0;
		// Index 0 is never tested, so at least one entry remains. For example, [0,0,0] becomes [0]
		// and [5,0,3,0] becomes [5,0,3].
		for (int i = (data.length) - 1; i != 0; i--)
		{
			if (data[i] != 0)
			{
				break;
			}
			else
			{
				count++;
			}
		}
		int newSize = (data.length) - count;
		trimmedData = new short[newSize];
		System.arraycopy(data, 0, trimmedData, 0, newSize);
		return trimmedData;
	}

	public static short[] padTo(short[] data, int unpackedLength)
	{
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}
		if (data.length > unpackedLength)
		{
			throw new NotSupportedException("Data length is greater than unpacked length");
		}
		// Extra tail entries are zero, and equal lengths give a plain copy.
		short[] paddedData = new short[unpackedLength];
		System.arraycopy(data, 0, paddedData, 0, data.length);
		return paddedData;
	}
}
