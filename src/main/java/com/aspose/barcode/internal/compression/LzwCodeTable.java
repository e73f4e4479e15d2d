/*
 * Holds the code-width state shared by the LZW encoder and decoders. It derives the clear, end and
 * first codes from the root bit count and tracks the current code width and the table count at
 * which the width grows. Subclasses call resetCodeBits after a clear code and incrementCodeBits
 * when the table fills. adjustMaxCode lets a subclass lower that limit, and onCodeBitsChanged
 * reports each width change.
 */
package com.aspose.barcode.internal.compression;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.util.BitUtil;

abstract class LzwCodeTable
{
	public static final int MAX_CODE_BITS = 12;
	public static final int BYTE_MASK = 0xFF;
	private int minBits;
	private final int clearCode;
	private final int endCode;
	private final int firstCode;
	private final int earlyChange;
	private int codeBits;
	private int maxCode;

	protected LzwCodeTable(int tableBitsSize, int earlyChange)
	{
		if (tableBitsSize > 8)
		{
			throw new ArgumentOutOfRangeException("tableBitsSize", "Too big code size. The maximal allowed is 8 bits.");
		}
		if (tableBitsSize < 1)
		{
			throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 1 bit.");
		}
		minBits = tableBitsSize;
		// A 1-bit root is widened to 2 bits, so even bilevel data gets separate clear and end
		// codes.
		if (minBits == 1)
			minBits = 2;

		int codeBits = tableBitsSize + 1;
		if (codeBits > MAX_CODE_BITS)
			throw new ArgumentOutOfRangeException("tableBitsSize", StringUtil.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[] { BitUtil.toObject(MAX_CODE_BITS) }));
		if (minBits < 2)
			throw new ArgumentOutOfRangeException("tableBitsSize", "Too small code size. The minimal allowed is 2 bits.");

		// Example: minBits 8 gives codeBits 9, clearCode 256, endCode 257 and firstCode 258.
		// minBits 2 gives 4, 5 and 6.
		this.codeBits = minBits + 1;
		this.clearCode = 1 << minBits;
		this.endCode = clearCode + 1;
		this.firstCode = endCode + 1;
		this.earlyChange = earlyChange;
	}

	public int getEarlyChange()
	{
		return earlyChange;
	}

	public int getEndCode()
	{
		return endCode;
	}

	public int getClearCode()
	{
		return clearCode;
	}

	public int getFirstCode()
	{
		return firstCode;
	}

	public int getMinBits()
	{
		return minBits;
	}

	protected int getCodeBits()
	{
		return codeBits;
	}

	protected void setCodeBits(int value)
	{
		if (value > MAX_CODE_BITS)
			throw new ArgumentOutOfRangeException("value", StringUtil.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", new Object[] { BitUtil.toObject(MAX_CODE_BITS) }));
		if (value < 2)
			throw new ArgumentOutOfRangeException("value", "Too small code size. The minimal allowed is 2 bits.");

		// onCodeBitsChanged fires only when the width actually changes.
		if (this.codeBits != value)
		{
			this.codeBits = value;
			onCodeBitsChanged();
		}
	}

	protected int getMaxCode()
	{
		return maxCode;
	}

	protected void resetMaxCode()
	{
		// maxCode counts the table entries that fit in the current width. For example, 9 bits with
		// firstCode 258 gives 512 - 258 = 254, before adjustMaxCode.
		maxCode = adjustMaxCode((1 << getCodeBits()) - getFirstCode());
	}

	protected void resetCodeBits()
	{
		int tmp = minBits + 1;
		if (tmp > MAX_CODE_BITS)
			tmp = MAX_CODE_BITS;
		setCodeBits(tmp);
		maxCode = adjustMaxCode((1 << getCodeBits()) - getFirstCode());
	}

	protected int adjustMaxCode(int maxCode)
	{
		return maxCode;
	}

	protected void incrementCodeBits()
	{
		int tmp = this.codeBits + 1;
		// At 12 bits the width stays at 12, so setCodeBits does not notify, but maxCode is still
		// recomputed.
		if (tmp > MAX_CODE_BITS)
			tmp = MAX_CODE_BITS;
		setCodeBits(tmp);
		maxCode = adjustMaxCode((1 << getCodeBits()) - getFirstCode());
	}

	protected void onCodeBitsChanged()
	{
	}
}
