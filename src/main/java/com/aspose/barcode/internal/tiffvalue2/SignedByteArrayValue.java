/*
 * Holds an entry's value as signed bytes with the same 4-byte inline rule as the unsigned byte
 * type, but through the ArrayValue base. Up to 4 bytes are read and written inline. Longer arrays
 * are written by readOffset and found again through a stored offset.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class SignedByteArrayValue extends ArrayValue
{
	private byte[] values;
	/**  * Gets the array of 8-bit signed integers.  */ 
	public final byte[] getValues()
	{
		return this.values;
	}

	/**  * Sets the array of 8-bit signed integers.  */ 
	public final void setValues(byte[] value)
	{
		this.values = value;
	}

	public SignedByteArrayValue(int tagCode)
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
		return ((long)1);
	}
	@Override
	public int getType()
	{
		return 6;
	}

	@Override
	public Object getValue()
	{
		return this.values;
	}

	@Override
	public void setValue(Object value)
	{
		// Null is accepted; any object other than byte[] throws ArgumentException.
		if (value == null || com.aspose.barcode.internal.util.BitUtil.isInstance(value, byte[].class))
		{
			this.values = com.aspose.barcode.internal.util.BitUtil.cast(value, byte[].class);
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Only signed byte array is supported.");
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
		// Arrays of 4 bytes or fewer go inline through writeValue, so only longer ones are written
		// here and otherwise 0 is returned.
		if (this.values != null && this.values.length > 4)
		{
			dataStream.write(this.values);
			// Each element is one byte, so the size equals the element count, e.g. 7 bytes return
			// 7.
			dataSize = com.aspose.barcode.internal.util.BitUtil.toUInt32(this.values.length, 9);
		}

		return dataSize;
	}

	@Override
	protected void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		if (com.aspose.barcode.internal.util.BitUtil.toUInt32(valueLength, 10) <= 4)
		{
			// Inline case: valueLength bytes are read directly from the current position.
			this.values = dataStream.readBytes((int)valueLength);
		}
		else
		{
			// Out-of-line case: the 32-bit offset is read, the stream is repositioned to it, then
			// valueLength bytes are read.
			dataStream.seek(com.aspose.barcode.internal.util.BitUtil.toInt64(dataStream.readUInt32(), 10), 0);
			this.values = dataStream.readBytes((int)valueLength);
		}
	}

	@Override
	protected TiffDataType createEmptyCopy()
	{
		return new SignedByteArrayValue(this.getTagUnsigned());
	}

	@Override
	protected void copyFields(TiffDataType destination)
	{
		((SignedByteArrayValue)destination).values = com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils.cloneBytesCopy(this.values);
		super.copyFields(destination);
	}

	@Override
	protected void writeValue(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		dataStream.write(this.values);
		// Zero padding completes the 4-byte slot, e.g. 1 byte gets 3 zeros; values must be set and
		// hold no more than 4 bytes here.
		dataStream.write((new byte[4 - this.values.length]));
	}
}
