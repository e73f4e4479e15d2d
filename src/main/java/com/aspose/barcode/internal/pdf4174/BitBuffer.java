/*
 * Holds bits as a string of '0' and '1' characters. appendBits writes a value most significant bit
 * first; readBits consumes from the front and readBitsFromEnd from the back. Each read rebuilds
 * the remaining string without the bits it took. When fewer bits remain than requested, readBits
 * pads the shortfall with 1s, whereas readBitsFromEnd returns whatever is left, and 0 when the
 * buffer is empty.
 */
package com.aspose.barcode.internal.pdf4174;

import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

public class BitBuffer 
{
	private StringBuilder bits;

	public BitBuffer()
	{
		bits = new StringBuilder();		
	}

	public BitBuffer(String data)
	{
		bits = new StringBuilder(data);
	}

	public void appendBits(int value, int numBits)
	{
		for (int i = numBits - 1; i >= 0; i--)
		{
			// b selects bit i; appending value 5 with 4 bits writes "0101".
			int b = (int)MathUtil.pow(2.0, i);
			// Append the bit
			bits.append((value & b) == 0 ? "0" : "1");
		}		
	}

	public int readBits(int numBits)
	{
		StringBuilder bitValue;
		if (bits == null) { return 1; }
		if (numBits < bits.length())
		{
			bitValue = new StringBuilder(bits.toString(0, numBits));
			bits = new StringBuilder(bits.toString(numBits, bits.length() - numBits));
		}
		else
		{
			bitValue = bits;
			bits = new StringBuilder();
			// Short reads are padded with 1s, so reading 4 bits from "10" yields "1011", which is
			// 11.
			while (bitValue.length() < numBits)
			{
				bitValue.append("1");
			}
		}
		return parseBits(bitValue);
	}
	
	private int parseBits(StringBuilder bitValue)
	{
		char[] arr = StringUtil.toCharArray(bitValue.toString());
		int result = 0;
		for (int i = 0; i < bitValue.length(); i ++)
		{
			// Subtracting 48, the code of '0', turns each character into its bit value.
			result = (result * 2) + (int)arr[i] - 48;
		}
		return result;
	}

	public int readBitsFromEnd(int numBits)
	{
		StringBuilder bitValue;
		if (bits == null) return 0;
		if (numBits < bits.length())
		{
			// This reads the last numBits characters, so the newest appended bits come out first.
			bitValue = new StringBuilder(bits.toString(bits.length() - numBits, numBits));
			bits = new StringBuilder(bits.toString(0, bits.length() - numBits));
		}
		else
		{
			bitValue = bits;
			bits = new StringBuilder();
		}
		return parseBits(bitValue);
	}
	public int getLength()
	{
		return bits == null ? 0 : bits.length();
	}
}
