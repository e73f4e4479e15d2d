/*
 * Holds an entry's value as a raw byte array and moves it to and from a RapStreamReader using a
 * 4-byte inline rule. getCount reports the byte count, and getSize reports zero whenever the bytes
 * fit in 4. readData, readOffset and writeData use the same test to choose between storing the
 * bytes inline and storing an offset to bytes written elsewhere. readOffset writes the out-of-line
 * bytes and returns their length, while writeData writes either the offset it is given or the
 * padded inline bytes, so both must see the same array.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.tiff7.TiffDataType;

final public class ByteArrayValue extends com.aspose.barcode.internal.tiff7.TiffDataType
{
	private byte[] values;
	/**  * Gets the array of 8-bit unsigned integers.  */ 
	public final byte[] getValues()
	{
		return this.values;
	}

	/**  * Sets the array of 8-bit unsigned integers.  */ 
	public final void setValues(byte[] value)
	{
		this.values = value;
	}

	public ByteArrayValue(int tagCode)
	{
		super(tagCode);
	}

	@Override
	public long getCount()
	{
		// A null array counts as zero bytes.
		long value = 0L;
		if (this.values != null)
		{
			value = com.aspose.barcode.internal.util.BitUtil.toUInt32(this.values.length, 9);
		}

		return value;
	}
	@Override
	public int getType()
	{
		return 7;
	}
	@Override
	public long getSize()
	{
		long size = getCount();
		// Up to 4 bytes travel inline, so no separate data block is needed and the size is 0; for
		// example 3 bytes give 0 and 6 bytes give 6.
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(size, 10) <= 4)
		{
			size = 0;
		}

		return size;
	}

	@Override
	public Object getValue()
	{
		return this.values;
	}

	@Override
	public void setValue(Object value)
	{
		// Null is accepted and clears the value; any object other than byte[] is rejected with
		// ArgumentException.
		if (value == null || com.aspose.barcode.internal.util.BitUtil.isInstance(value, byte[].class))
		{
			this.values = com.aspose.barcode.internal.util.BitUtil.cast(value, byte[].class);
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Only byte array is supported.");
		}
	}

	@Override
	public long readOffset(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("dataStream");
		}

		long dataSize = 0;
		// Only arrays longer than 4 bytes are written here; shorter or null arrays return 0 and
		// are emitted by writeData instead.
		if (this.values != null && this.values.length > 4)
		{
			dataStream.write(this.values);
			dataSize = com.aspose.barcode.internal.util.BitUtil.toUInt32(this.values.length, 9);
		}

		return dataSize;
	}

	@Override
	protected void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		// Inline case: exactly valueLength bytes are read from the current position.
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(valueLength, 10) <= 4)
		{
			this.values = new byte[(int)com.aspose.barcode.internal.util.BitUtil.toUInt32(valueLength, 10)];
			dataStream.read(this.values);
		}
		else
		{
			// Out-of-line case: a 32-bit offset is read first, the stream is repositioned to it,
			// then valueLength bytes are read.
			dataStream.seek(com.aspose.barcode.internal.util.BitUtil.toInt64(dataStream.readUInt32(), 10), 0);
			this.values = dataStream.readBytes((int)valueLength);
		}
	}

	@Override
	protected void writeData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long offset)
	{
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(this.getCount(), 10) > 4)
		{
			dataStream.writeUInt32(offset);
		}
		else if (this.values != null)
		{
			dataStream.write(this.values);
			// Pads the inline bytes with zeros to fill 4 bytes, e.g. 3 bytes get 1 zero byte.
			dataStream.write((new byte[(4 - this.values.length)]));
		}
		else
		{
			// A null array writes 4 zero bytes so the slot still takes 4 bytes.
			dataStream.write((new byte[4]));
		}
	}

	@Override
	protected TiffDataType createEmptyCopy()
	{
		return new ByteArrayValue(this.getTagUnsigned());
	}

	@Override
	protected void copyFields(TiffDataType destination)
	{
		((ByteArrayValue)destination).values = com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils.cloneBytes(this.values);
		super.copyFields(destination);
	}
}
