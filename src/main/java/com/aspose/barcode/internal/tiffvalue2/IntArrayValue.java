/*
 * Holds an entry's value as an array of 32-bit ints. A single int fits the 4-byte inline slot,
 * while two or more are written elsewhere and referenced by offset. readOffset writes the
 * multi-element case and returns its byte size, readData picks inline or offset reading from the
 * stored count, and writeValue writes the single-element inline form padded to 4 bytes.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class IntArrayValue extends ArrayValue
{
	private int[] values;
	/**  * Gets the array of 32-bit signed integers.  */ 
	public final int[] getValues()
	{
		return this.values;
	}

	/**  * Sets the array of 32-bit signed integers.  */ 
	public final void setValues(int[] value)
	{
		this.values = value;
	}

	public IntArrayValue(int tagCode)
	{
		super(tagCode);
	}

	@Override
	public SystemArray getPayload()
	{
		return SystemArray.wrap(this.values);
	}

	@Override
	public long elementSize()
	{
		return ((long)4);
	}
	@Override
	public int getType()
	{
		return 9;
	}

	@Override
	public Object getValue()
	{
		return this.values;
	}

	@Override
	public void setValue(Object value)
	{
		// Null is accepted; any object other than int[] throws ArgumentException.
		if (value == null || com.aspose.barcode.internal.util.BitUtil.isInstance(value, int[].class))
		{
			this.values = com.aspose.barcode.internal.util.BitUtil.cast(value, int[].class);
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Only signed integer array is supported.");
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
		// One int or none fits inline, so only arrays of 2 or more are written here; otherwise 0
		// is returned.
		if (this.values != null && this.values.length > 1)
		{
			dataStream.write(this.values);
			// The size is elements times 4, e.g. 3 ints give 12 bytes.
			dataSize = com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(this.values.length, 9), 10) * 4L, 10);
		}

		return dataSize;
	}

	@Override
	protected void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		// A count of exactly 1 means the int sits where an offset would be, so it is read in
		// place; every other count, 0 included, goes through the offset.
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(Long.valueOf(valueLength), 10) == 1)
		{
			// The value is stored in the offset.
			this.values = dataStream.readInts(1);
		}
		else
		{
			// Jump to value offset.
			dataStream.seek(com.aspose.barcode.internal.util.BitUtil.toInt64(dataStream.readUInt32(), 10), 0);
			// valueLength ints are read starting at the offset just sought.
			this.values = dataStream.readInts((int)valueLength);
		}
	}

	@Override
	protected TiffDataType createEmptyCopy()
	{
		return new IntArrayValue(this.getTagUnsigned());
	}

	@Override
	protected void copyFields(TiffDataType destination)
	{
		((IntArrayValue)destination).values = com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils.cloneIntsCopy(this.values);
		super.copyFields(destination);
	}

	@Override
	protected void writeValue(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		dataStream.write(this.values);
		// Pads to 4 bytes: one int leaves 0 padding bytes and an empty array gives 4 zero bytes;
		// values is dereferenced, so it must be set before this runs.
		dataStream.write(new byte[4 - this.values.length * 4]);
	}
}
