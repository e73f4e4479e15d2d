package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.drawing6.Measurable;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.guid.Guid;
import com.aspose.barcode.internal.validation.GuidFormat;

/**
 * Holds a Guid name, a size, a byte array and a Measurable owner. It restricts the inherited word
 * to zero and checks the name format before copying it in.
 */
public class NamedRecord extends AbstractWordBase
{
	private Guid name = new Guid();
	private int size;
	private byte[] data;
	private Measurable owner;

	public NamedRecord(BitWord bits)
	{
		super(bits);
	}

	/**
	 Should be zero
	 */
	@Override
	public short getWord()
	{
		return super.getWord();
	}

	@Override
	public void setWord(short value)
	{
		// This check runs only on setWord calls; the BitWord copy constructor assigns the word
		// field directly.
		if (value != 0)
		{
			throw new ArgumentOutOfRangeException("value");
		}
		super.setWord(value);
	}

	public final Guid getName()
	{
		return name;
	}

	public final void setName(Guid value)
	{
		// The Guid's string form must pass GuidFormat.isValid, or the call throws; on success
		// value.copyTo fills the name instance created at construction.
		if (!GuidFormat.isValid(value.toString()))
		{
			throw new ArgumentOutOfRangeException("value");
		}
		value.copyTo(name);
	}

	/**
	 * This overrides BitWord.getSize, so getCount and setCount on this object also reach this size
	 * field instead of the inherited count.
	 */
	public final int getSize()
	{
		return size;
	}

	public final void setSize(int value)
	{
		size = value;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final void setData(byte[] value)
	{
		data = value;
	}

	public final Measurable getOwner()
	{
		return owner;
	}

	public final void setOwner(Measurable value)
	{
		owner = value;
	}
}
