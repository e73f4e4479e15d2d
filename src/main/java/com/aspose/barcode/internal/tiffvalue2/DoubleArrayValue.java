/*
 * Holds an entry's value as an array of doubles; since each element is 8 bytes the data always
 * lives out of line. readOffset always writes the elements and returns their byte size, readData
 * always follows a stored 32-bit offset, and writeValue refuses the inline path. elementSize and
 * getPayload are the ArrayValue overrides that supply the element width and the wrapped array.
 */
package com.aspose.barcode.internal.tiffvalue2;

import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.tiff7.TiffDataType;

public final class DoubleArrayValue extends ArrayValue
{
	private double[] values;
	/**  * Gets the array of double-precision eight-byte IEEE values.  */ 
	public final double[] getValues()
	{
		return this.values;
	}

	/**  * Sets the array of double-precision eight-byte IEEE values.  */ 
	public final void setValues(double[] value)
	{
		this.values = value;
	}

	public DoubleArrayValue(int tagCode)
	{
		super(tagCode);
	}

	@Override
	public SystemArray getPayload()
	{
		return SystemArray.wrap(this.values);
	}

	@Override
	public int getType()
	{
		return 12;
	}
	@Override
	public long elementSize()
	{
		return ((long)8);
	}

	@Override
	public Object getValue()
	{
		return this.values;
	}

	@Override
	public void setValue(Object value)
	{
		// Null is accepted; any object other than double[] throws ArgumentException.
		if (value == null || com.aspose.barcode.internal.util.BitUtil.isInstance(value, double[].class))
		{
			this.values = com.aspose.barcode.internal.util.BitUtil.cast(value, double[].class);
		}
		else
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Only double array is supported.");
		}
	}

	@Override
	public long readOffset(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		if (dataStream == null)
		{
			throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("dataStream");
		}

		// A local reference is used so the default substituted below is only written, never stored
		// back into the field, which stays null or empty.
		double[] values = this.values;

		// Use default value 0 for null.
		if (this.values == null || this.values.length == 0)
		{
			values = new double[] { 0 };
		}

		// The byte count returned is the element count times 8, e.g. 3 doubles give 24.
		dataStream.write(values);

		// Returns written data size.
		return com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(com.aspose.barcode.internal.util.BitUtil.toUInt32(values.length, 9), 10) * 8L, 10);
	}

	@Override
	protected void readData(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream, long valueLength)
	{
		// Jump to value offset.
		dataStream.seek(com.aspose.barcode.internal.util.BitUtil.toInt64(dataStream.readUInt32(), 10), 0);

		// After seeking to the offset read just before, valueLength doubles are read.
		this.values = dataStream.readDoubles((int)valueLength);
	}

	@Override
	protected TiffDataType createEmptyCopy()
	{
		// Returns a new value with the same tag and no elements.
		return new DoubleArrayValue(this.getTagUnsigned());
	}

	@Override
	protected void copyFields(TiffDataType destination)
	{
		((DoubleArrayValue)destination).values = com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ArrayUtils.cloneDoubles(this.values);
		super.copyFields(destination);
	}

	@Override
	protected void writeValue(com.aspose.barcode.internal.rowpattern.model.RapStreamReader dataStream)
	{
		// Every double needs 8 bytes, more than the 4-byte inline slot, so an inline write is
		// never valid for this type.
		throw new com.aspose.barcode.internal.exceptions3.NotImplementedException("The tag value cannot fit 4 bytes.");
	}
}
