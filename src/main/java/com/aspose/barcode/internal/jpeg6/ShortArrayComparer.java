/*
 * Compares short arrays element by element and hashes them with Arrays.hashCode, widening the
 * result to long.
 */
package com.aspose.barcode.internal.jpeg6;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;

import java.util.Arrays;

/**
 Provides comparison methods for short arrays.
 
 */
public class ShortArrayComparer
{
	public static boolean equalContents(short[] buffer1, short[] buffer2)
	{
		if (buffer1 == null)
		{
			throw new ArgumentNullException("buffer1");
		}
		if (buffer2 == null)
		{
			throw new ArgumentNullException("buffer2");
		}
		int length = buffer1.length;
		// Different lengths return false before any element is compared. A null argument throws
		// instead of comparing.
		if (length != buffer2.length)
		{
			return false;
		}
		for (int i = 0; i < length; i++)
		{
			if (buffer1[i] != buffer2[i])
			{
				return false;
			}
		}
		return true;
	}

	public static long hashOf(short[] values)
	{
		return (Arrays.hashCode(values));
	}
}
