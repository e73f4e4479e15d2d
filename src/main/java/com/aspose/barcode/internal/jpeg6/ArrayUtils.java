/*
 * Copies a range of bytes from one array into another using System.arraycopy.
 */
package com.aspose.barcode.internal.jpeg6;

public class ArrayUtils
{
	public static void copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int numBytes)
	{
		System.arraycopy(src, srcOffset, dst, dstOffset, numBytes);
	}
}
