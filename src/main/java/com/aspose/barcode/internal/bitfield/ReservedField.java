package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;

/**
 * Keeps the inherited word at zero through setWord; getWord is overridden only to call the parent.
 */
public class ReservedField extends AbstractRecord2
{

	public ReservedField(BitWord bits)
	{
		super(bits);
	}

	@Override
	public short getWord()
	{
		return super.getWord();
	}

	@Override
	public void setWord(short value)
	{
		// Any nonzero word throws and leaves the stored word unchanged.
		if (value != 0)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		super.setWord(value);
	}
}
