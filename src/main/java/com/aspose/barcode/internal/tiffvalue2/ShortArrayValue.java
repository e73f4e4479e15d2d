/*
 * Holds an entry's value as an array of 16-bit shorts. Up to two shorts fit the 4-byte inline
 * slot, and more are written elsewhere and referenced by offset. readOffset, readData and
 * writeValue all rely on that two-element boundary, so changing it in one requires changing it in
 * all three.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.tiff7.TiffDataType;

final public class ShortArrayValue extends ArrayValue
{
	private short[] values;
	/**  * Gets the array of 16-bit signed integers.  */ 
	public final short[] getValues()
	{
		return this.values;
	}

	/**  * Sets the array of 16-bit signed integers.  */ 
	public final void setValues(short[] value)
	{
		this.values = value;
	}

	public ShortArrayValue(int tagCode)
	{
		super(tagCode);
	}

	@Override
	public com.aspose.barcode.internal.arrays.SystemArray getPayload()
	{
		return com.aspose.barcode.internal.arrays.SystemArray.wrap(this.values);
	}

	@Override
	public long elementSize()
	{
		return ((long)2);
	}
	@Override
	public int getType()
	{
		return 8;
	}

	@Override
	public Object getValue()
	{
		return this.values;
	}

	@Override
	public void setValue(Object value)
	{
		// Null is accepted; any object other than short[] throws ArgumentException.
		if (value == null || com.aspose.barcode.internal.util.BitUtil.isInstance(value, short[].class))
		{
			this.values = com.aspose.barcode.internal.util.BitUtil.cast(value, short[].class);
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Only signed short array is supported.");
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
		// Two or fewer shorts are written inline by writeValue; only longer arrays are written
		// here, and otherwise 0 is returned.
		if (this.values != null && this.values.length > 2)
		{
			dataStream.write(this.values);
			// The size is elements times 2, e.g. 5 shorts give 10 bytes.
			dataSize = com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(this.values.length, 9), 10) * 2L, 10);
		}

		return dataSize;
	}

	@Override
	protected void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(valueLength, 10) <= 2)
		{
			// Inline case: up to two shorts are read from where an offset would otherwise be.
			this.values = dataStream.readShorts((int)valueLength);
		}
		else
		{
			// Out-of-line case: the 32-bit offset is read, the stream is repositioned to it, then
			// valueLength shorts are read.
			dataStream.seek(com.aspose.barcode.internal.util.BitUtil.toInt64(dataStream.readUInt32(), 10), 0);
			this.values = dataStream.readShorts((int)valueLength);
		}
	}

	@Override
	protected TiffDataType createEmptyCopy()
	{
		return new ShortArrayValue(this.getTagUnsigned());
	}

	@Override
	protected void copyFields(TiffDataType destination)
	{
		((ShortArrayValue)destination).values = com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils.cloneShorts(this.values);
		super.copyFields(destination);
	}

	@Override
	protected void writeValue(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		dataStream.write(this.values);
		// Pads the inline slot to 4 bytes: one short gets 2 zero bytes and two get none; values
		// must be set and hold at most two shorts.
		dataStream.write((new byte[(4 - this.values.length * 2)]));
	}
}
