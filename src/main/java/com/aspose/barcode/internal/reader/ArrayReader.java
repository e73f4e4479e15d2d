/*
 * Static helpers that read arrays of shorts, ints and floats through a ContextReader, one value
 * per call, and skip a ByteStream forward to an alignment boundary. Other helpers turn bytes or
 * shorts into strings, two bytes per character, using Encoding.getUnicode().
 */
package com.aspose.barcode.internal.reader;

import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.util.BitUtil;

public class ArrayReader {
	public static short[] readShorts(int nNum, ContextReader contextReader) {
		short[] a = new short[nNum];
		for (int i = 0; i < a.length; i++) {
			a[i] = contextReader.readShort();
		} // end for(i)
		return a;
	}

	public static int[] readInts(int nNum, ContextReader contextReader) {
		int[] a = new int[nNum];
		for (int i = 0; i < a.length; i++) {
			a[i] = contextReader.readInt();
		} // end for(i)
		return a;
	}

	public static void padToMultiple(com.aspose.barcode.internal.nnt.ByteStream byteStream, int nModulo) {
		// Position 10 with nModulo 4 gives nMod 2, so it seeks 2 more; a position that is already
		// a multiple seeks nothing.
		int nMod = (int) (byteStream.getPosition() % nModulo);
		if (nMod > 0) {
			byteStream.seek(nModulo - nMod, 1);
		}
	}

	public static float[] readFloats(int nNum, ContextReader contextReader) {
		float[] a = new float[nNum];
		for (int i = 0; i < a.length; i++) {
			a[i] = contextReader.readFloat();
		} // end for(i)
		return a;
	}

	public static String readUnicodeString(int nLength, ContextReader contextReader) {
		// Reads two bytes per character, so nLength 5 reads 10 bytes.
		byte[] aBuf = contextReader.readBytes(nLength << 1);
		return Encoding.getUnicode().getString(aBuf);
	}

	public static String decodeUnicodeString(byte[] aBytes) {
		// Clearing the lowest bit drops a trailing odd byte; for example, a length of 7 becomes 6.
		int nLength = aBytes.length & ~1;
		// Only even offsets are checked, so the text stops at the first aligned pair of zero
		// bytes, and that pair is left out.
		for (int i = 0; i < (aBytes.length - 1); i += 2) {
			if (BitUtil.castToByte(aBytes[i], 6) == 0
					&& BitUtil.castToByte(aBytes[i + 1], 6) == 0) {
				nLength = i;
				break;
			}
		}
		return Encoding.getUnicode().getString(aBytes, 0, nLength);
	}

	public static String encodeUnicodeString(short[] aShorts) {
		byte[] aTemp = new byte[aShorts.length << 1];
		for (int i = 0; i < aShorts.length; i++) {
			// Each short is written low byte first, then high byte.
			aTemp[i << 1] = (byte) aShorts[i];
			aTemp[(i << 1) + 1] = (byte) (aShorts[i] >> 8);
		}
		return Encoding.getUnicode().getString(aTemp);
	}

}
