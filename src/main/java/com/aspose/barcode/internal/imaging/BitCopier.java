package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.MathUtil;

/**
 * Copies bit runs, numbered from the most significant bit of each byte, between byte arrays.
 */
public class BitCopier {

	public static void copyBits(byte[] source, int fIdx, byte[] destination, int tIdx, int length)
    {
        int lengthToCopy = length;
        while (lengthToCopy > 0)
        {
            // Each pass takes at most the rest of the current source byte and may span two
            // destination bytes.
            int fromBit = fIdx % 8;
            byte sourceByte = source[fIdx / 8];

            // Calculate number of bits to take from the current source byte.
            int cnt = MathUtil.min(8 - fromBit, lengthToCopy);

            int toBit = tIdx % 8;
            byte tByte = destination[tIdx / 8];

            // Number of bits that fit into the current destination byte.
            int saved = MathUtil.min(8 - toBit, cnt);

            // Save bits in buffer at the specified index.
            byte[] target = new byte[]{tByte};
            mergeBits(sourceByte, fromBit, target, toBit, saved);
            destination[tIdx / 8] = target[0];

            // Advance the buffer index.
            tIdx += saved;

            // If we only wrote a few bits from this value we need to
            // write the remaining bits into the next byte.
            if (cnt > saved)
            {
            	target[0] = destination[tIdx / 8];
            	mergeBits(sourceByte, fromBit + saved, target, tIdx % 8, cnt - saved);
            	destination[tIdx / 8] = target[0];
                tIdx += cnt - saved;
            }

            lengthToCopy -= cnt;

            // Advance the position index.
            fIdx += cnt;
        }
    }

	// Replaces length bits of setByte[0] at bitIndex (counted from the most significant bit)
	// with the bits of getByte starting at fromIdx.
	private static void mergeBits(byte getByte, int fromIdx, byte[] setByte, int bitIndex, int length)
    {
		// Builds a mask of length bits at bitIndex from the top; fromIdx + length and bitIndex +
		// length must not exceed 8.
		setByte[0] = (byte) (int) ((setByte[0] & 0xff & (~(((255L >> 8 - bitIndex - length & 0xffffffffL) << (32 - length & 0x1f) & 0xffffffffL)
				>> 24 + bitIndex & 0xffffffffL) & 0xffffffffL & 0xffffffffL) | (((getByte & 0xff & 0xffffffffL) >> 8 - fromIdx - length
				& 0xffffffffL) << (32 - length & 0x1f) & 0xffffffffL) >> 24 + bitIndex & 0xffffffffL) & 0xffffffffL);
    }
	
}
