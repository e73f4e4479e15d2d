/*
 * Holds a 16-bit word, a flags value, a size count and an offset, all tied to the ImageContext
 * given at construction. Package-level helpers read or write single bits and the low or high byte
 * of the word, and the typed record and field classes are built on those helpers. The copy
 * constructor lets one view be created from another over the same stream with the same state. As
 * an EmfPlusRecord it reports the flags as its type and the count as its size.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.emfrecords.EmfPlusRecord;
import com.aspose.barcode.internal.imaging4.ImageContext;
import com.aspose.barcode.internal.util.BitUtil;

public class BitWord extends EmfPlusRecord
{
	private final ImageContext stream;
	private short flags;
	private short word;
	private int count;
	private int offset;

	public BitWord(ImageContext stream)
	{
		this.stream = stream;
	}

	public BitWord(BitWord bits)
	{
		// Copying goes through getters that subclasses can override, so an override of getWord or
		// getSize in the source decides what is copied. The word is assigned straight to the
		// field, so no setWord check runs here.
		this(bits.getStream());

		this.setFlags(bits.getFlags2());
		this.word = bits.getWord();
		this.count = bits.getCount();
		this.offset = bits.getOffset();
	}

	public final ImageContext getStream()
	{
		return stream;
	}

	public final short getFlags2()
	{
		return flags;
	}

	public final void setFlags(short value)
	{
		flags = value;
	}

	/**
	 16 bit word
	 */
	public short getWord()
	{
		return word;
	}

	public void setWord(short value)
	{
		word = value;
	}

	@Override
	public int getSize()
	{
		// The count field backs the size. getCount and setCount route through getSize and setSize,
		// so a subclass override of those redirects them as well.
		return count;
	}

	public void setSize(int value)
	{
		count = value;
	}

	public int getCount()
	{
		return getSize();
	}

	public void setCount(int value)
	{
		setSize(value);
	}

	public int getOffset()
	{
		return offset;
	}

	public void setOffset(int value)
	{
		offset = value;
	}

	final byte readLowByte()
	{
		return (byte)(this.word & 0xff);
	}

	final void writeLowByte(byte value)
	{
		// Clears the low 8 bits and keeps the high byte, then ORs in the byte as converted by
		// BitUtil.toInteger.
		this.word = (short)(this.word & 0xff00);
		this.word |= BitUtil.toInteger(value, 6);
	}

	final byte readHighByte()
	{
		// Masking before the shift removes the sign extension of the short: a word of 0xAB00
		// promotes to 0xFFFFAB00, and masking then shifting by 8 gives 0xAB.
		return (byte)((this.word & 0xff00) >> 8);
	}

	final void writeHighByte(byte value)
	{
		this.word = (short)(this.word & 0xff);
		this.word |= (short)(BitUtil.toInteger(value, 6) << 8);
	}

	final boolean readBit(int offset)
	{
		boolean result = false;
		// For offset 14 the mask is 0x4000; the result is true only when that bit is set in the
		// word.
		int use = 1 << offset;
		if ((this.word & use) == use)
		{
			result = true;
		}
		return result;
	}

	public final byte readByte()
	{
		return (byte)(this.word & 0xff);
	}

	final void writeBit(int offset, boolean value)
	{
		int use = 1 << offset;
		short result = this.getWord();
		// Sets or clears only the masked bit and keeps the other 15 bits, so flags at different
		// offsets can be written independently.
		result = value ? (short)(result | use) : (short)(result & ~use);
		this.word = result;
	}

	final void writeByte(byte value)
	{
		// Performs the same steps as writeLowByte, just as readByte returns the same value as
		// readLowByte.
		this.word = (short)(this.word & 0xff00);
		this.word |= BitUtil.toInteger(value, 6);
	}

	/**
	 Type of the record
	 */
	@Override
	public int getType()
	{
		return this.getFlags2();
	}
}
