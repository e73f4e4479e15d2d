/*
 * Splits an int into four one-byte out-parameters and joins them back; joinBytes reverses the byte
 * order splitIntToBytes uses, so each undoes the other.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.ByteConverter;

class IntByteUtils {
	public static void splitIntToBytes(int length, byte[] b0, byte[] b1, byte[] b2, byte[] b3)// OUT param
	{
		final byte[] bytes = ByteConverter.getBytes(length);
		// Only index 0 of each output array is written, so each must hold at least one element.
		b0[0] = bytes[3];
		b1[0] = bytes[2];
		b2[0] = bytes[1];
		b3[0] = bytes[0];
	}

	public static int joinBytes(byte b0, byte b1, byte b2, byte b3) {
		return ByteConverter.readInt32(new byte[]{b3, b2, b1, b0}, 0);
	}
}
